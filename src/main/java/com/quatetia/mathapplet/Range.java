package com.quatetia.mathapplet;

/**
 * A range of whole numbers from min to max, both ends included.
 */
public class Range {
  /** The lower end of the range. */
  public int min;
  /** The upper end of the range. */
  public int max;

  /**
   * Creates the range from min to max.
   * @param min the lower end
   * @param max the upper end
   */
  public Range( final int min, final int max ) {
    this.min = min;
    this.max = max;
  }

  /**
   * Copy constructor.
   * @param rng the range to copy
   */
  public Range( final Range rng ) {
    this( rng.min, rng.max );
  }

  /**
   * @return the count of whole numbers from min to max inclusive: -5..5 gives 11.
   */
  public int getSpan() {
    return max - min + 1;
  }

  /**
   * @return both ends, as "[min, max]"
   */
  public String toString() {
    return "[" + min + ", " + max + "]";
  }
}  //  end class Range
