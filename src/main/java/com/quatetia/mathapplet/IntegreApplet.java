/*
 * Base applet whose init checks two applet parameters against fixed expected strings and records
 * the result in a private flag that okToDraw returns. init also sizes the drawing area and an
 * offscreen buffer, and takes the page background colour through the browser JavaScript bridge.
 * Each check can only clear the flag that init sets first, so drawing is allowed only when both
 * checks pass. The menu helpers register the applet itself as listener, so subclasses receive menu
 * commands through actionPerformed and itemStateChanged, which do nothing here. update goes
 * straight to paint, skipping the background clear that the default AWT update performs.
 */
package com.quatetia.mathapplet;

import com.quatetia.statictools.Precision;

import java.applet.Applet;
import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import netscape.javascript.JSException;
import netscape.javascript.JSObject;

public abstract class IntegreApplet
                extends Applet
                implements ActionListener, ItemListener, PropertyOfIntegre {
  protected       Color           BLANK_COLOR = Color.white;
  protected       Dimension       APP_SIZE = null;
  protected       Dimension       DRAW_SIZE = null;
  protected       FontMetrics     offScreenFontMetrics = null;
  protected       Graphics        highEnertiaGraphics = null;
  protected       Graphics        offScreenGraphics = null;
  protected       Image           highEnertiaImage = null;
  protected       Image           offScreenImage = null;
  protected       PopupMenu       popup = null;
  protected       String          appletInfo =
                    "The IntegreApplet class is abstract and exists for the " +
                    "purpose of defining similar traits of our applets.  This " +
                    "reduces file length and editing time.";
  protected       String[][]      parameterInfo = {
                    {  "copyright",
                       "String",
                       "The copyright information of the author of this applet, Northwind."  },
                    {  "author_url",
                       "String",
                       "The web address of the author of this applet, Northwind."  } };
  private         boolean         isItValid = false;

  public void actionPerformed( final ActionEvent ae ) {
  }

  /**
   * items and cmds are parallel arrays: item i gets command i, so cmds needs at least as many
   * entries as items, or the loop throws ArrayIndexOutOfBoundsException.
   */
  protected void applyToMenu( final Menu menu, final String[] items, final String[] cmds ) {
    for ( int i = 0; i < items.length; ++i ) {
      final MenuItem mi = new MenuItem( items[i] );
      mi.setActionCommand( cmds[i] );
      mi.addActionListener( this );
      menu.add( mi );
    }
  }
  
  /**
   * Uses the same pairing as applyToMenu, but each item starts unchecked and also reports check
   * changes through itemStateChanged.
   */
  protected void applyToMenuWithChecks( final Menu menu, final String[] items, final String[] cmds ) {
    for ( int i = 0; i < items.length; ++i ) {
      final CheckboxMenuItem mi = new CheckboxMenuItem( items[i], false );
      mi.setActionCommand( cmds[i] );
      mi.addActionListener( this );
      mi.addItemListener( this );
      menu.add( mi );
    }
  }

  /**
   * The base version installs no popup and drops any earlier one; subclasses can override it.
   */
  protected void createAndInstallPopup() {
    popup = null;
  }

  public final String getAppletInfo() {
    return appletInfo;
  }

  public final String[][] getParameterInfo() {
    return parameterInfo;
  }

  public void init() {
    // The flag is set before the checks so that either failing check leaves it false.
    isItValid = true;
    validateCopyright();
    validateAuthorURL();
    // APP_SIZE must be read before optimizeGraphicalArea derives DRAW_SIZE from it; the offscreen
    // image still takes the full APP_SIZE.
    APP_SIZE = getSize();
    optimizeGraphicalArea();
    offScreenImage = createImage( APP_SIZE.width, APP_SIZE.height );
    offScreenGraphics = offScreenImage.getGraphics();
    offScreenFontMetrics = offScreenGraphics.getFontMetrics();
    try {
      final JSObject browserDoc = (JSObject)JSObject.getWindow( this ).getMember( "document" );
      final String bgcolorString = (String)browserDoc.getMember( "bgColor" );
      try {
        // Expects "#RRGGBB": characters 1 to 6 are parsed as hex, so "#ffcc00" gives 0xFFCC00.
        // Any other text, such as "yellow" or "#fc0", keeps the current background.
        final int bgcolor = Integer.parseInt( bgcolorString.substring( 1, 7 ), 16 );
        BLANK_COLOR = new Color( bgcolor );
        setBackground( BLANK_COLOR );
      } catch ( NumberFormatException | IndexOutOfBoundsException nfe ) {
      }
    } catch ( JSException je ) {
      // If the page document can't be reached, only the message is printed, and the background and
      // BLANK_COLOR stay white.
      System.err.println( je.getMessage() );
    }
  }

  public void itemStateChanged( final ItemEvent ie ) {
  }

  protected final boolean okToDraw() {
    return isItValid;
  }

  /**
   * Trims each dimension by 0 to 2 pixels so that it leaves remainder 1 when divided by 3: a width
   * of 300 becomes 298, 302 becomes 301, and 301 stays.
   */
  protected void optimizeGraphicalArea() {
    DRAW_SIZE = new Dimension( APP_SIZE );
    final int awMod3 = DRAW_SIZE.width % 3;
    if ( awMod3 == 0 ) {
      DRAW_SIZE.width -= 2;
    } else if ( awMod3 == 2 ) {
      DRAW_SIZE.width -= 1;
    }
    final int ahMod3 = DRAW_SIZE.height % 3;
    if ( ahMod3 == 0 ) {
      DRAW_SIZE.height -= 2;
    } else if ( ahMod3 == 2 ) {
      DRAW_SIZE.height -= 1;
    }
  }

  public void paint( Graphics g ) {
    super.paint( g );
  }

  /**
   * Prints each entry as its name, followed by its type and description on indented lines.
   */
  public void printParameterInfo() {
    for ( int i = 0; i < parameterInfo.length; ++i ) {
      System.out.println( parameterInfo[i][0] + "\n  " +
                          parameterInfo[i][1] + "\n  " +
                          parameterInfo[i][2] );
    }
  }

  public void start() {
    repaint();
  }

  /**
   * Scales each channel from 0 to 255 into a fraction, so 255 gives 1.0 and 0 gives 0.0, before
   * Precision.clean with 3 is applied; the three results are joined as r,g,b.
   */
  protected static String toTeXColor( final Color c ) {
    final double v = 255.0;
    final double r = Precision.clean( 3, c.getRed() / v );
    final double g = Precision.clean( 3, c.getGreen() / v );
    final double b = Precision.clean( 3, c.getBlue() / v );
    return r + "," + g + "," + b;
  }

  public final void update( Graphics g ) {
    paint( g );
  }

  /**
   * When CheckFor.Null returns true, the flag is cleared and the comparison is skipped; otherwise
   * the value must match exactly, with case counted and no trimming.
   */
  public void validateAuthorURL() {
    final String value = getParameter( "author_url" );
    if ( CheckFor.Null( value, "The parameter named 'author_url' does not exist in the APPLET call, please add it." ) ) {
      isItValid = false;
      return;
    }
    final String valid = "http://www.northwind-press.example/";
    if ( !value.equals( valid ) )
    {
      System.err.println( "Invalid author information!  Please add the following between " +
                          "your <APPLET> and </APPLET> tags:" );
      System.err.println( "  <PARAM NAME=\"author_url\" VALUE=\"" + valid + "\">" );
      System.err.println( "Instead of the above, you have:" );
      System.err.println( "  <PARAM NAME=\"author_url\" VALUE=\"" + value + "\">" );
      isItValid = false;
    }
  }

  public void validateCopyright() {
    final String value = getParameter( "copyright" );
    if ( CheckFor.Null( value, "The parameter named 'copyright' does not exist in the APPLET call, please add it." ) ) {
      isItValid = false;
      return;
    }
    final String valid1 = "(c) 1999 Northwind Press.  All Rights Reserved.";
    final String valid2 = "(c) 2000 Northwind Press.  All Rights Reserved.";
    // Either of the two accepted strings passes, but the hint printed on failure shows only the
    // first.
    if ( !( value.equals( valid1 ) || value.equals( valid2 ) ) )
    {
      System.err.println( "Invalid copyright information!  Please add the following between " +
                          "your <APPLET> and </APPLET> tags:" );
      System.err.println( "  <PARAM NAME=\"copyright\" VALUE=\"" + valid1 + "\">" );
      System.err.println( "Instead of the above, you have:" );
      System.err.println( "  <PARAM NAME=\"copyright\" VALUE=\"" + value + "\">" );
      isItValid = false;
    }
  }

}  //  end class IntegreApplet
