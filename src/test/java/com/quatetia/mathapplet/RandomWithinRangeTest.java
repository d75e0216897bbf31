/*
 * Checks that RandomWithinRange draws only whole numbers within its Range. Also checks that
 * setRange replaces null or an inverted range and reports each replacement on System.err.
 */
package com.quatetia.mathapplet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

/**
 * Draws within a Range, and setRange's replacements.
 */
public class RandomWithinRangeTest {
  @Test
  public void drawsEveryWholeNumberOfTheRangeAndNoOther() {
    final RandomWithinRange rwr = new RandomWithinRange( new Range( -2, 2 ) );
    final Set<Integer> seen = new TreeSet<>();
    // 2000 draws make it unlikely that any of the five values is missed, and the sorted TreeSet
    // makes the printed set independent of draw order.
    for ( int i = 0; i < 2000; ++i ) {
      seen.add( rwr.nextInt() );
      final double d = rwr.nextDouble();
      assertTrue( d >= -2.0 && d <= 2.0 );
      final long l = rwr.nextLong();
      assertTrue( l >= -2 && l <= 2 );
    }
    assertEquals( "[-2, -1, 0, 1, 2]", seen.toString() );
    rwr.setRange( new Range( 3, 3 ) );
    assertEquals( 3, rwr.nextInt() );
  }

  @Test
  public void setRangeReplacesNullAndAnInvertedRange() {
    // System.err is captured so the warnings can be read, and it is restored in finally so later
    // tests print normally.
    final PrintStream stderr = System.err;
    final ByteArrayOutputStream err = new ByteArrayOutputStream();
    System.setErr( new PrintStream( err, true ) );
    try {
      final RandomWithinRange rwr = new RandomWithinRange( new Range( 0, 1 ) );
      rwr.setRange( null );
      assertEquals( "[0, 100]", rwr.getRange().toString() );
      rwr.setRange( new Range( 5, 3 ) );
      // Here the min 5 is kept and the max becomes 5 + 100 = 105.
      assertEquals( "[5, 105]", rwr.getRange().toString() );
      for ( int i = 0; i < 200; ++i ) {
        final int n = rwr.nextInt();
        assertTrue( n >= 5 && n <= 105 );
      }
      assertTrue( err.toString().contains( "RandomWithinRange.setRange(null): Received null input.  Replacing with '[0, 100]'." ) );
      assertTrue( err.toString().contains( "RandomWithinRange.setRange('[5, 3]'): Received malformed input.  Replacing with '[5, 105]'." ) );
      // Changing the returned range's max leaves the stored range unchanged, so getRange is
      // expected to give a copy.
      rwr.getRange().max = 6;
      assertEquals( "[5, 105]", rwr.getRange().toString() );
    } finally {
      System.setErr( stderr );
    }
  }
}
