/*
 * Shows a "Status" dialog with an HTML-rendered message above an OK button. Each constructor
 * prefixes the message with "<html>" and then builds the layout in initComponents. Clicking OK and
 * closing the window both go through closeDialog, which hides and disposes the window.
 */
package com.privetra.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SuccessDlg extends JDialog 
{
	private static final long serialVersionUID = 1L;
	private JButton cmdOK;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JPanel jPanel3;
	private JPanel jPanel4;
	private JLabel lblMessage;

	String _message;
    
	public SuccessDlg(Dialog parent, String message) 
	{
		super(parent, true);
		// The "<html>" prefix makes JLabel render the text as HTML, so markup such as "<br>"
		// breaks lines; no closing tag is needed.
		_message = "<html>" + message;
        initComponents();
	}

	public SuccessDlg(Frame parent, String message) 
	{
		super(parent, true);
		_message = "<html>" + message;
        initComponents();
	}

	/**
	 * With no owner, the default JDialog constructor runs, so this dialog is modeless, unlike the
	 * other two.
	 */
	public SuccessDlg(String message) 
	{
		_message = "<html>" + message;
        initComponents();
	}

	private void initComponents() 
	{
		lblMessage = new JLabel();
		jPanel1 = new JPanel();
		cmdOK = new JButton();
		jPanel2 = new JPanel();
		jPanel3 = new JPanel();
		jPanel4 = new JPanel();

		setTitle("Status");
		setBackground(new Color(192, 192, 192));
		addWindowListener(new WindowAdapter() 
		{
			public void windowClosing(WindowEvent evt) 
			{
				closeDialog(evt);
			}
		});

		lblMessage.setBackground(new Color(192, 192, 192));
		lblMessage.setText("<html>message</html>");
		lblMessage.setMaximumSize(new Dimension(50, 65));
		lblMessage.setText(_message);
		getContentPane().add(lblMessage, BorderLayout.CENTER);

		cmdOK.setText("OK");
		cmdOK.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent evt) 
			{
				cmdOKActionPerformed(evt);
			}
		});

		jPanel1.add(cmdOK);

		// The empty panels on the other three edges act as margins around the centred label.
		getContentPane().add(jPanel1, BorderLayout.SOUTH);
		getContentPane().add(jPanel2, BorderLayout.WEST);
		getContentPane().add(jPanel3, BorderLayout.EAST);
		getContentPane().add(jPanel4, BorderLayout.NORTH);

		// pack only sizes the window to its contents; the caller must still call setVisible(true)
		// to show it.
		pack();
	}

	private void cmdOKActionPerformed(ActionEvent evt) 
	{
		// No window event exists here, so null is passed; closeDialog ignores its argument.
		closeDialog(null);
	}

	/** Closes the dialog */
	private void closeDialog(WindowEvent evt) 
	{
		setVisible(false);
		dispose();
	}

	 public static void main(String args[]) 
	 {
		new SuccessDlg("Test message, only this time" + "<br> much longer than usual.").setVisible(true);
	 }
}
