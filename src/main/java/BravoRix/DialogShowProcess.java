/*
 * A modal progress dialog shows an icon, a status label and an animated progress bar while a
 * worker thread does the real job. Each constructor builds the same layout, creates and starts one
 * of four worker kinds, and then calls show(). Because the dialog is modal, show() blocks the
 * caller until the dialog is disposed; ShowAssignIPThread, for one, does this when it ends. The
 * Swing components are static, so every instance reuses and rewires the same label and bar.
 * Workers change the text through updateString or ProcessLabel directly.
 */
package BravoRix;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

public class DialogShowProcess extends JDialog
{
  /**
   * Static handles to the most recent worker of each kind. Each constructor sets only its own
   * field, so the others keep whatever an earlier dialog left in them.
   */
  public static ShowUpdataFwThread upfwProcess;
  public static ShowUpdateROMFwThread upromfwProcess;
  public static ShowAssignIPThread assignIPProcess;
  public static ShowGetRaidInfoProceeThread showgetInfoProcess;

  public DialogShowProcess( Frame frame, String szTitle, String IP, String szPath )
  {
    // Modal owner dialog: show() below does not return until the dialog is hidden or disposed.
    super( frame, true );
    setTitle( szTitle );

    try
    {
      // Layout and pack must come before the worker starts so it finds sized components. The
      // worker must start before show(), because the modal show() blocks this thread and a later
      // start() would only run after the dialog closed.
      jbInit();
      pack();
      upfwProcess = new ShowUpdataFwThread( frame, this, IP, szPath );
      upfwProcess.start();
      show();
    }
    catch( Exception e )
    {
      // Anything thrown by jbInit or the worker constructor lands here, for example a MAC array
      // shorter than six bytes. The dialog is then never shown and the constructor still returns
      // normally.
      e.printStackTrace();
    }
  }

  public DialogShowProcess( Frame frame, String szTitle, String szIP, String szPath, String szTarget )
  {
    super( frame, true );
    setTitle( szTitle );

    try
    {
      jbInit();
      pack();
      upromfwProcess = new ShowUpdateROMFwThread( frame, this, szIP, szPath, szTarget );
      upromfwProcess.start();
      show();
    }
    catch( Exception e )
    {
      e.printStackTrace();
    }
  }

  public DialogShowProcess( Frame frame, String szTitle, byte[] macip, byte[] ip )
  {
    super( frame, true );
    setTitle( szTitle );

    try
    {
      jbInit();
      pack();
      assignIPProcess = new ShowAssignIPThread( frame, this, macip, ip );
      assignIPProcess.start();
      show();
    }
    catch( Exception e )
    {
      e.printStackTrace();
    }
  }

  public DialogShowProcess( Frame frame, String szTitle, String szIP )
  {
    super( frame, true );
    setTitle( szTitle );
    try
    {
      jbInit();
      pack();
      showgetInfoProcess = new ShowGetRaidInfoProceeThread( frame, this, szIP );
      showgetInfoProcess.start();
      show();
    }
    catch( Exception e )
    {
      e.printStackTrace();
    }
  }

  //===================================
  // Variable declaration
  //===================================
  public static GridBagLayout gridBagLayout = new GridBagLayout();
  /**
   * Shared by every dialog instance. Adding a component to a new content pane takes it out of its
   * previous parent, so only the newest dialog actually shows them.
   */
  public static JProgressBar ShowProgressBar = new JProgressBar();
  public static JLabel ProcessLabel = new JLabel();
  public static JLabel IconLabel = new JLabel();
  public static Border border1;
  /**
   * Called by workers to report a stage. Because the label is static, this changes the text in
   * whichever dialog currently holds it.
   */
  public void updateString( String str )
  {
    ProcessLabel.setText( str );
    ProcessLabel.updateUI();
  }
  /**
   * Sets up the border, sizes, icon and grid placement, then centres the dialog on the screen. The
   * icon comes from an image resource next to this class.
   */
  private void jbInit() throws Exception
  {
    border1 = BorderFactory.createCompoundBorder( new EtchedBorder( EtchedBorder.RAISED, Color.white, new Color( 148, 145, 140 ) ), BorderFactory.createEmptyBorder( 2, 2, 2, 2 ) );
    IconLabel.setMaximumSize( new Dimension( 64, 64 ) );
    IconLabel.setMinimumSize( new Dimension( 16, 16 ) );
    IconLabel.setPreferredSize( new Dimension( 32, 32 ) );
    IconLabel.setIcon( new ImageIcon( DialogShowProcess.class.getResource("images/icon_info.gif") ) );
    ShowProgressBar.setMaximumSize( new Dimension( 250, 30 ) );
    ShowProgressBar.setMinimumSize( new Dimension( 250, 30 ) );
    ShowProgressBar.setOpaque( true );
    ShowProgressBar.setPreferredSize( new Dimension( 250, 30 ) );
    ShowProgressBar.setRequestFocusEnabled( true );
    ShowProgressBar.setVerifyInputWhenFocusTarget( true );
    ShowProgressBar.setString( "" );
    ShowProgressBar.setStringPainted( true );
    // Indeterminate mode animates with no value. The empty painted string keeps the bar free of a
    // percentage.
    ShowProgressBar.setIndeterminate( true );
    ShowProgressBar.setEnabled( true );
    ShowProgressBar.setForeground( new Color( 111, 162, 254 ) );
    ShowProgressBar.setBorder( border1 );
    ShowProgressBar.setDebugGraphicsOptions( 0 );
    ShowProgressBar.setDoubleBuffered( false );
    ProcessLabel.setFont( new java.awt.Font( "Dialog", 1, 12 ) );
    ProcessLabel.setHorizontalAlignment( SwingConstants.CENTER );
    ProcessLabel.setHorizontalTextPosition( SwingConstants.TRAILING );

    getContentPane().setLayout( gridBagLayout );
    setResizable( false );
    // The window close button is ignored, so only code calling dispose() removes the dialog.
    setDefaultCloseOperation( javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE );

    // Grid: the icon goes at column 0, row 0, the label at column 1, row 0, and the bar spans both
    // columns in row 1.
    getContentPane().add( IconLabel, new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 10, 0, 0 ), 0, 0 ) );
    getContentPane().add( ShowProgressBar, new GridBagConstraints( 0, 1, 2, 1, 0.0, 0.0
      , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 10, 5, 5, 5 ), 0, 0 ) );
    getContentPane().add( ProcessLabel, new GridBagConstraints( 1, 0, 1, 1, 0.0, 0.0
      , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 5, 0, 0, 0 ), 0, 0 ) );

    // center the dialog on the screen
    Dimension dlgSize = this.getPreferredSize();
    Dimension frmSize = Toolkit.getDefaultToolkit().getScreenSize();

    // Uses the screen size rather than the owner frame. Example: on a 1920x1080 screen a 300x120
    // dialog goes to (810, 480).
    this.setLocation( ( frmSize.width - dlgSize.width ) / 2, ( frmSize.height - dlgSize.height ) / 2 );
  }
}
