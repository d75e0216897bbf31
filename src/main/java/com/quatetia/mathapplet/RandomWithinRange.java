/*
 * Random subclass whose no-argument next methods map Random's uniform draws onto a stored Range,
 * scaling by getSpan() - 1 and adding min. setRange repairs null or inverted input before storing
 * it, and each instance reseeds itself when built.
 */
package com.quatetia.mathapplet;

import java.util.Date;
import java.util.Random;

public class RandomWithinRange extends Random {
  protected Range rrRange = null;

  public RandomWithinRange() {
    this( new Range( 0, 100 ) );
  }

  /**
   * Only the range is copied; the new instance is seeded on its own.
   */
  public RandomWithinRange( final RandomWithinRange rdm ) {
    this( rdm.getRange() );
  }

  public RandomWithinRange( final Range rng ) {
    super();
    setRange( rng );
    // Seeded from the current time in milliseconds, mixed with the seed that Random() made unique,
    // so instances made in the same millisecond still give different sequences.
    setSeed( new Date().getTime() ^ super.nextLong() );
  }

  public Range getRange() {
    return new Range( rrRange );
  }

  public double nextDouble() {
    return ( (rrRange.getSpan() - 1) * super.nextDouble() ) + rrRange.min;
  }

  public float nextFloat() {
    return ( (rrRange.getSpan() - 1) * super.nextFloat() ) + rrRange.min;
  }

  /**
   * Rounding lets the result reach both ends: with getSpan() of 101 and min 0, values run from 0
   * to 100 inclusive.
   */
  public int nextInt() {
    return rrRange.min + (int)Math.round( (rrRange.getSpan() - 1) * super.nextDouble() );
  }

  public long nextLong() {
    return rrRange.min + Math.round( (rrRange.getSpan() - 1) * super.nextDouble() );
  }

  /**
   * A null range becomes 0 to 100, and an inverted one keeps its min with max set to min + 100, so
   * (50, 10) becomes (50, 150); min equal to max is accepted.
   */
  public void setRange( final Range rng ) {
    if ( rng == null ) {
      final Range replacementRange = new Range( 0, 100 );
      System.err.println( "RandomWithinRange.setRange(null): Received null input." + "  Replacing with '" + replacementRange.toString() + "'." );
      rrRange = new Range( replacementRange );
    } else if ( rng.max < rng.min ) {
      final Range replacementRange = new Range( rng.min, rng.min + 100 );
      System.err.println( "RandomWithinRange.setRange('" +
                            rng.toString() +
                            "'): Received malformed input." +
                            "  Replacing with '" +
                            replacementRange.toString() +
                            "'." );
      rrRange = new Range( replacementRange );
    } else {
      rrRange = new Range( rng );
    }
  }
}
