package com.quatetia.statictools;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Static helpers for the precision of numbers.
 */
public class Precision {
  /**
   * Rounds a value to a count of decimal places, half up: clean( 3, 0.50196 ) gives 0.502.
   * @param places the count of decimal places to keep
   * @param value the value to round
   * @return the rounded value
   */
  public static double clean( final int places, final double value ) {
    return new BigDecimal( Double.toString( value ) ).setScale( places, RoundingMode.HALF_UP ).doubleValue();
  }
}  //  end class Precision
