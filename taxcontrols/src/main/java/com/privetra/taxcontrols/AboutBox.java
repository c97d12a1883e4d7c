/*
 * Builds and shows a modal, non-resizable About dialog: a banner strip on top and three tabs
 * (Subscription, Tax Table, Registration), filled from a TaxControl. The constructor stores the
 * TaxControl, then initComponents creates, lays out and packs every component with placeholder
 * text. Then setForm overwrites those texts with the software version, data filename and table
 * version read from the TaxControl, and fixed values for the rest. The Subscribe, Check Version
 * and Register buttons each open a SuccessDlg with a fixed message. The window close box and the
 * OK button on every tab all end in closeDialog, which hides and disposes the dialog.
 */
package com.privetra.taxcontrols;

import com.privetra.util.SuccessDlg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Modal dialog with three tabs showing subscription, tax table and registration details for a
 * TaxControl.
 */
class AboutBox extends JDialog {
	/**
	 * JDialog is Serializable through Component, so a fixed id stops the stream class id from
	 * being computed from the class's shape.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * oTax is first dereferenced in setForm, which the constructor calls, so passing null makes
	 * construction itself throw.
	 */
	public AboutBox(Frame parent, TaxControl oTax) {
		// true makes the dialog modal: once shown, it blocks input to the parent frame until
		// closeDialog hides it.
		super(parent, true);
		m_oTax = oTax;
		// setForm writes into the components built by initComponents, so it must run second.
		initComponents();
		setForm();
	}

	/**
	 * Creates every component first, then configures them in screen order: the banner strip at
	 * NORTH, then each tab panel, then pack. Each tab panel has a GridBag grid in CENTER and a
	 * centred button row in SOUTH, and the tabs are added to the content pane at CENTER. Most
	 * field texts set here are placeholders that setForm replaces; the label captions are kept.
	 */
	private void initComponents() {
		// Every field is assigned before any listener or layout call below, so the anonymous
		// listeners and later add calls can refer to any component whatever order they appear in.
		pnlTop = new JPanel();
		jLabel1 = new JLabel();
		lblVersion = new JLabel();
		jTabbedPane1 = new JTabbedPane();
		pnlSubsription = new JPanel();
		pnlMiddle = new JPanel();
		jLabel3 = new JLabel();
		txtSubscriptionValid = new JTextField();
		jLabel4 = new JLabel();
		txtExpirationDate = new JTextField();
		jLabel5 = new JLabel();
		rdoStandard = new JRadioButton();
		rdoEnterprise = new JRadioButton();
		lblMessage = new JLabel();
		pnlBottom = new JPanel();
		jPanel2 = new JPanel();
		cmdSubscribe = new JButton();
		cmdOK = new JButton();
		pnlTaxTable = new JPanel();
		pnlMiddle1 = new JPanel();
		jLabel6 = new JLabel();
		txtFilename = new JTextField();
		jLabel7 = new JLabel();
		txtVersion = new JTextField();
		jLabel8 = new JLabel();
		jPanel1 = new JPanel();
		txtLocked = new JTextField();
		pnlBottom1 = new JPanel();
		jPanel21 = new JPanel();
		cmdCheckVersion = new JButton();
		cmdOK1 = new JButton();
		pnlRegistration = new JPanel();
		pnlMiddle2 = new JPanel();
		jLabel611 = new JLabel();
		txtLicensedTo = new JTextField();
		jLabel911 = new JLabel();
		lblLicenseFilename = new JLabel();
		pnlBottom11 = new JPanel();
		jPanel211 = new JPanel();
		cmdRegister = new JButton();
		cmdOK2 = new JButton();

		setTitle("About TaxControls");
		setResizable(false);
		// The close box goes through closeDialog, so closing this way also disposes the dialog, as
		// OK does.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				closeDialog(evt);
			}
		});

		pnlTop.setLayout(new GridBagLayout());

		jLabel1.setFont(new Font("Times New Roman", Font.BOLD | Font.ITALIC, 14));
		jLabel1.setForeground(new Color(0, 0, 255));
		jLabel1.setHorizontalAlignment(SwingConstants.LEFT);
		jLabel1.setText("Acme Widgets Co.");
		jLabel1.setMaximumSize(new Dimension(100, 37));
		// GridBagLayout uses the minimum size when the strip is narrower than the preferred sizes,
		// so the banner label can shrink no further than 100 by 27.
		jLabel1.setMinimumSize(new Dimension(100, 27));
		// A fresh GridBagConstraints is made before each add so nothing set for the previous
		// component carries over; unset fields keep their defaults, such as RELATIVE position, no
		// fill and zero weight.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		// Insets are top, left, bottom, right: 20 above and below, 7 to the right.
		gridBagConstraints.insets = new Insets(20, 0, 20, 7);
		pnlTop.add(jLabel1, gridBagConstraints);

		lblVersion.setHorizontalAlignment(SwingConstants.RIGHT);
		lblVersion.setText("TaxControls Javabean, Version 2.02");
		// The preferred width is fixed at 228, so the longer text setForm writes later is not
		// measured again; a version string that does not fit is cut short by the label.
		lblVersion.setPreferredSize(new Dimension(228, 17));
		gridBagConstraints = new GridBagConstraints();
		// REMAINDER ends the row, so the version label is the last cell in the top strip.
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(0, 8, 0, 0);
		pnlTop.add(lblVersion, gridBagConstraints);

		getContentPane().add(pnlTop, BorderLayout.NORTH);

		// Each tab panel uses the same pattern: a GridBag grid of captions and read-only fields in
		// CENTER and a button row in SOUTH.
		pnlSubsription.setLayout(new BorderLayout());

		pnlMiddle.setLayout(new GridBagLayout());

		jLabel3.setFont(new Font("Dialog", Font.PLAIN, 12));
		jLabel3.setText("Subscription Valid?");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(20, 10, 10, 5);
		pnlMiddle.add(jLabel3, gridBagConstraints);

		// Every text field in the dialog is made non-editable, so the user can select and copy the
		// text but cannot change it.
		txtSubscriptionValid.setEditable(false);
		txtSubscriptionValid.setText("");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		// This uses the same 20-pixel top inset as jLabel3, so the label and field tops stay
		// aligned.
		gridBagConstraints.insets = new Insets(20, 10, 10, 5);
		// With no gridx or gridy, RELATIVE placement puts this field directly after jLabel3 in row
		// 0.
		pnlMiddle.add(txtSubscriptionValid, gridBagConstraints);

		jLabel4.setFont(new Font("Dialog", Font.PLAIN, 12));
		jLabel4.setText("Expiration Date:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(10, 10, 10, 5);
		pnlMiddle.add(jLabel4, gridBagConstraints);

		txtExpirationDate.setEditable(false);
		// setForm overwrites this date with an empty string before the dialog can be shown, so
		// this text never reaches the screen through the constructor.
		txtExpirationDate.setText("8/19/2003");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(10, 10, 10, 5);
		pnlMiddle.add(txtExpirationDate, gridBagConstraints);

		jLabel5.setFont(new Font("Dialog", Font.PLAIN, 12));
		jLabel5.setText("License Type:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		// Spanning rows 2 and 3 lines the label up with both radio buttons.
		gridBagConstraints.gridheight = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(10, 10, 10, 5);
		pnlMiddle.add(jLabel5, gridBagConstraints);

		rdoStandard.setFont(new Font("Dialog", Font.PLAIN, 12));
		rdoStandard.setText("Standard");
		// Both radio buttons are disabled, so the user cannot change the license type; setForm
		// decides which one appears selected.
		rdoStandard.setEnabled(false);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(10, 5, 0, 0);
		pnlMiddle.add(rdoStandard, gridBagConstraints);

		rdoEnterprise.setFont(new Font("Dialog", Font.PLAIN, 12));
		rdoEnterprise.setText("Enterprise");
		rdoEnterprise.setEnabled(false);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.insets = new Insets(0, 5, 0, 0);
		pnlMiddle.add(rdoEnterprise, gridBagConstraints);

		lblMessage.setForeground(new Color(102, 102, 255));
		lblMessage.setText("<html>this is a test label--much longer than normal, <font color=red>so</font> we can</html>");
		// Top alignment keeps a short message at the top of its 80-pixel-high area instead of
		// centring it vertically.
		lblMessage.setVerticalAlignment(SwingConstants.TOP);
		// A fixed 200 by 80 preferred size with HTML text lets a long message wrap over several
		// lines inside columns 2 and 3 instead of widening the packed dialog.
		lblMessage.setPreferredSize(new Dimension(200, 80));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.gridheight = 4;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		// lblMessage takes columns 2-3 and rows 0-3. No other cell in pnlMiddle has a weight, so
		// it receives all extra width.
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(20, 5, 0, 0);
		pnlMiddle.add(lblMessage, gridBagConstraints);

		pnlSubsription.add(pnlMiddle, BorderLayout.CENTER);

		// A GridBagLayout holding one child with default constraints centres that child at its
		// preferred size, so the button row is centred and not stretched across the tab.
		pnlBottom.setLayout(new GridBagLayout());

		// GridLayout(1, 0) means one row with any number of columns, so the buttons get equal
		// widths.
		jPanel2.setLayout(new GridLayout(1, 0));

		cmdSubscribe.setText("Subscribe");
		cmdSubscribe
				.setToolTipText("Click to enter subscription information");
		cmdSubscribe
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(
							java.awt.event.ActionEvent evt) {
						cmdSubscribeActionPerformed(evt);
					}
				});

		jPanel2.add(cmdSubscribe);

		cmdOK.setText("OK");
		// Each tab has its own OK button, and all three call cmdOKActionPerformed.
		cmdOK.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cmdOKActionPerformed(evt);
			}
		});

		jPanel2.add(cmdOK);

		gridBagConstraints = new GridBagConstraints();
		// 20 pixels separate the buttons from the grid above, and 3 pixels keep them off the tab's
		// bottom edge.
		gridBagConstraints.insets = new Insets(20, 0, 3, 0);
		pnlBottom.add(jPanel2, gridBagConstraints);

		pnlSubsription.add(pnlBottom, BorderLayout.SOUTH);

		// JTabbedPane selects the first tab added, so Subscription is the tab showing when the
		// dialog opens.
		jTabbedPane1.addTab("Subscription", pnlSubsription);

		pnlTaxTable.setLayout(new BorderLayout());

		pnlMiddle1.setLayout(new GridBagLayout());

		jLabel6.setFont(new Font("Dialog", Font.PLAIN, 12));
		jLabel6.setText("Filename:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(20, 0, 0, 5);
		// With gridx and gridy left RELATIVE, this caption becomes row 0, column 0, and
		// txtFilename then takes column 1 of that row.
		pnlMiddle1.add(jLabel6, gridBagConstraints);

		txtFilename.setEditable(false);
		txtFilename.setText("\\temp\\us.dat");
		// The 275-pixel preferred width of this field sets the width of column 1 for every row of
		// the Tax Table grid.
		txtFilename.setPreferredSize(new Dimension(275, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(20, 0, 0, 0);
		pnlMiddle1.add(txtFilename, gridBagConstraints);

		jLabel7.setFont(new Font("Dialog", Font.PLAIN, 12));
		jLabel7.setText("Tax Table Version:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(10, 0, 0, 5);
		pnlMiddle1.add(jLabel7, gridBagConstraints);

		txtVersion.setEditable(false);
		txtVersion.setText("1400");
		// The field is only 80 pixels wide, so anchor WEST keeps it at the left edge of the
		// 275-pixel column.
		txtVersion.setPreferredSize(new Dimension(80, 20));
		txtVersion
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(
							java.awt.event.ActionEvent evt) {
						txtVersionActionPerformed(evt);
					}
				});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(10, 0, 0, 0);
		pnlMiddle1.add(txtVersion, gridBagConstraints);

		jLabel8.setFont(new Font("Dialog", Font.PLAIN, 12));
		jLabel8.setText("Locked?");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(10, 0, 0, 5);
		pnlMiddle1.add(jLabel8, gridBagConstraints);

		// txtLocked sits alone in its own GridBag panel, and that panel is anchored WEST in column
		// 1, so the 60-pixel field lines up with the left edge of the fields above it.
		jPanel1.setLayout(new GridBagLayout());

		txtLocked.setEditable(false);
		txtLocked.setText("No");
		txtLocked.setPreferredSize(new Dimension(60, 20));
		txtLocked
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(
							java.awt.event.ActionEvent evt) {
						txtLockedActionPerformed(evt);
					}
				});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		jPanel1.add(txtLocked, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(10, 0, 0, 0);
		pnlMiddle1.add(jPanel1, gridBagConstraints);

		pnlTaxTable.add(pnlMiddle1, BorderLayout.CENTER);

		pnlBottom1.setLayout(new GridBagLayout());

		jPanel21.setLayout(new GridLayout(1, 0));

		cmdCheckVersion.setText("Check Version");
		cmdCheckVersion
				.setToolTipText("Click to check if this is the most current table available.");
		cmdCheckVersion
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(
							java.awt.event.ActionEvent evt) {
						cmdCheckVersionActionPerformed(evt);
					}
				});

		jPanel21.add(cmdCheckVersion);

		cmdOK1.setText("OK");
		cmdOK1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cmdOKActionPerformed(evt);
			}
		});

		jPanel21.add(cmdOK1);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(20, 0, 3, 0);
		pnlBottom1.add(jPanel21, gridBagConstraints);

		pnlTaxTable.add(pnlBottom1, BorderLayout.SOUTH);

		jTabbedPane1.addTab("Tax Table", pnlTaxTable);

		pnlRegistration.setLayout(new BorderLayout());

		pnlMiddle2.setLayout(new GridBagLayout());

		jLabel611.setFont(new Font("Dialog", Font.PLAIN, 12));
		jLabel611.setText("Licensed to:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(20, 0, 0, 5);
		// Same placement as the Tax Table tab: a RELATIVE caption and field in row 0, with the
		// 275-pixel field setting column 1's width.
		pnlMiddle2.add(jLabel611, gridBagConstraints);

		txtLicensedTo.setEditable(false);
		// setForm clears this company name before the dialog is shown.
		txtLicensedTo.setText("Acme Widgets Co.");
		txtLicensedTo.setPreferredSize(new Dimension(275, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(20, 0, 0, 0);
		pnlMiddle2.add(txtLicensedTo, gridBagConstraints);

		jLabel911.setFont(new Font("Dialog", Font.PLAIN, 12));
		jLabel911.setText("License filename:");
		gridBagConstraints = new GridBagConstraints();
		// GridBagLayout gives the empty rows 1 and 2 zero height, so this row sits directly below
		// row 0.
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(10, 0, 0, 5);
		pnlMiddle2.add(jLabel911, gridBagConstraints);

		lblLicenseFilename.setFont(new Font("Dialog", Font.PLAIN, 12));
		// This text is the field's own name; setForm replaces it with an empty string.
		lblLicenseFilename.setText("lblLicenseFilename");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(10, 0, 0, 0);
		pnlMiddle2.add(lblLicenseFilename, gridBagConstraints);

		pnlRegistration.add(pnlMiddle2, BorderLayout.CENTER);

		pnlBottom11.setLayout(new GridBagLayout());

		jPanel211.setLayout(new GridLayout(1, 0));

		cmdRegister.setText("Register");
		cmdRegister
				.setToolTipText("Click to enter subscription information");
		cmdRegister
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(
							java.awt.event.ActionEvent evt) {
						cmdRegisterActionPerformed(evt);
					}
				});

		jPanel211.add(cmdRegister);

		cmdOK2.setText("OK");
		cmdOK2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cmdOKActionPerformed(evt);
			}
		});

		jPanel211.add(cmdOK2);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(20, 0, 3, 0);
		pnlBottom11.add(jPanel211, gridBagConstraints);

		pnlRegistration.add(pnlBottom11, BorderLayout.SOUTH);

		jTabbedPane1.addTab("Registration", pnlRegistration);

		getContentPane().add(jTabbedPane1, BorderLayout.CENTER);

		// pack sizes the dialog from the preferred sizes of everything added above, so it must
		// stay last. Because setResizable(false) is set, that size is final.
		pack();
	}

	/**
	 * Each of the three button handlers makes a new SuccessDlg, with this dialog as owner, and
	 * shows it with the same fixed text; none of them reads or changes m_oTax. setForm disables
	 * cmdSubscribe and cmdRegister, so as the form is built only the Check Version handler can be
	 * triggered by a click.
	 */
	private void cmdRegisterActionPerformed(java.awt.event.ActionEvent evt) {
		new SuccessDlg(this, "Not implemented.").setVisible(true);
	}

	private void cmdCheckVersionActionPerformed(java.awt.event.ActionEvent evt) {
		new SuccessDlg(this, "Not implemented.").setVisible(true);
	}

	private void cmdSubscribeActionPerformed(java.awt.event.ActionEvent evt) {
		new SuccessDlg(this, "Not implemented.").setVisible(true);
	}

	private void cmdOKActionPerformed(java.awt.event.ActionEvent evt) {
		// closeDialog ignores its argument, so null is acceptable.
		closeDialog(null);
	}

	private void txtLockedActionPerformed(java.awt.event.ActionEvent evt) {

	}

	private void txtVersionActionPerformed(java.awt.event.ActionEvent evt) {

	}

	/** Closes the dialog */
	private void closeDialog(WindowEvent evt) {
		// Hides the dialog, then dispose releases its native window resources. The close box and
		// all three OK buttons end here.
		setVisible(false);
		// Window.dispose frees the native peer but keeps the Swing component tree, so a later
		// setVisible(true) on this instance would rebuild the peer and show the same texts.
		dispose();
	}

	/**
	 * Overwrites the texts set in initComponents with values from m_oTax.
	 */
	void setForm() {
		// String concatenation turns a null result from getSoftwareVersion into the text "null"
		// rather than throwing.
		lblVersion.setText("TaxControls Javabean, Version " + m_oTax.getSoftwareVersion());
		// Set to Yes without consulting m_oTax.
		txtSubscriptionValid.setText("Yes");
		
		try {
			// Any exception thrown here only has its message printed to standard output, and
			// setForm goes on to set the remaining fields.
			lblMessage.setText("");
		} catch (Exception e) {
		    System.out.println(e.getMessage());
        }
        
		txtExpirationDate.setText("");
		// The radio buttons share no ButtonGroup and are disabled, so both must be set here to
		// keep exactly one selected.
		rdoEnterprise.setSelected(false);
		rdoStandard.setSelected(true);
		// Of the three action buttons, only Check Version is left enabled once setForm finishes.
		cmdSubscribe.setEnabled(false);
		txtFilename.setText(m_oTax.getDataFilename());
		// If getVersion throws, txtVersion is left empty.
		try {
			txtVersion.setText(m_oTax.getVersion());
		} catch (TaxControlException e) {
			txtVersion.setText("");
		}
		// Same value initComponents already set; it is set again here so every field is written by
		// setForm.
		txtLocked.setText("No");
		cmdCheckVersion.setEnabled(true);
		txtLicensedTo.setText("");
		cmdRegister.setEnabled(false);
		lblLicenseFilename.setText("");
		cmdSubscribe.requestFocus();
	}

	private JButton cmdOK;

	private JButton cmdOK1;

	private JButton cmdOK2;

	/**
	 * setForm dereferences this on every call, so a null value throws there.
	 */
	TaxControl m_oTax;

	private JPanel pnlMiddle;

	private JPanel pnlBottom;

	private JPanel pnlTaxTable;

	private JPanel pnlSubsription;

	private JPanel pnlTop;

	private JPanel pnlMiddle1;

	private JPanel pnlBottom1;

	private JButton cmdSubscribe;

	private JTextField txtSubscriptionValid;

	private JTextField txtExpirationDate;

	/**
	 * setForm selects this button and deselects rdoEnterprise.
	 */
	private JRadioButton rdoStandard;

	private JRadioButton rdoEnterprise;

	private JLabel lblMessage;

	/**
	 * Shows m_oTax.getDataFilename(), written by setForm.
	 */
	private JTextField txtFilename;

	/**
	 * Holds the text from m_oTax.getVersion(), or an empty string if that call threw
	 * TaxControlException.
	 */
	private JTextField txtVersion;

	private JTextField txtLocked;

	/**
	 * The only action button setForm leaves enabled.
	 */
	private JButton cmdCheckVersion;

	private JPanel pnlRegistration;

	private JPanel pnlMiddle2;

	private JTextField txtLicensedTo;

	private JLabel lblLicenseFilename;

	private JPanel pnlBottom11;

	private JButton cmdRegister;

	private JLabel jLabel611;

	private JLabel jLabel911;

	/**
	 * The only banner component whose text setForm rewrites; the company label keeps its
	 * initComponents text.
	 */
	private JLabel lblVersion;

	private JTabbedPane jTabbedPane1;

	private JLabel jLabel3;

	private JLabel jLabel4;

	private JLabel jLabel5;

	private JLabel jLabel6;

	private JLabel jLabel7;

	private JLabel jLabel8;

	private JPanel jPanel2;

	private JPanel jPanel21;

	private JPanel jPanel211;

	private JPanel jPanel1;

	private JLabel jLabel1;

}
