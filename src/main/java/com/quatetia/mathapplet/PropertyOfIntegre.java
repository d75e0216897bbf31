/*
 * Declares the two attribution checks that IntegreApplet.init calls.
 */
package com.quatetia.mathapplet;

public abstract interface PropertyOfIntegre {
  public abstract void validateAuthorURL();

  public abstract void validateCopyright();
}  //  end interface PropertyOfIntegre
