/*
 * Declares conversion between logical DoublePoint coordinates and screen Points, governed by a
 * resolution and a translation that implementers read and set.
 */
package com.quatetia.mathapplet;

import java.awt.Point;

public interface PointConverter {
  public static final DoublePoint DEFAULT_RESOLUTION = new DoublePoint( 150.0, 150.0 );
  /**
   * Cloned, so this constant is a separate object from DoublePoint.ORIGIN.
   */
  public static final DoublePoint DEFAULT_TRANSLATION = (DoublePoint)DoublePoint.ORIGIN.clone();
    
  public DoublePoint getResolution();

  public DoublePoint getTranslation();

  public Point logicalToScreen( final DoublePoint loc );

  public DoublePoint screenToLogical( final Point pt );

  public void setResolution( final DoublePoint res );

  public void setTranslation( final DoublePoint tran );
    
}  //  end interface PointConverter
