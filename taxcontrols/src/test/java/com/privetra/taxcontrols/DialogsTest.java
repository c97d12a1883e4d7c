/*
 * Drives the bean's Swing and AWT dialogs on a live display and checks its bean info. A dialog is
 * opened either on a thread of its own or by a call that returns at once. The test finds it by
 * polling the open windows with showing, searches it with all, field and button, and closes it by
 * events sent on the event thread. The test thread then joins the opener and checks that the
 * window is gone.
 */
package com.privetra.taxcontrols;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.privetra.util.MsgBox;
import com.privetra.util.SuccessDlg;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The bean's dialogs and bean info, on a real display (xvfb-run). */
public class DialogsTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Waits until a window of the given class shows. */
	static <T extends Window> T showing(Class<T> type) throws InterruptedException
	{
		// Polls every 50 ms for at most 200 rounds, about ten seconds, because the window appears
		// on another thread. The sleep sits in the loop's update part, so the first check runs at
		// once.
		for (int i = 0; i < 200; i++, Thread.sleep(50))
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					return type.cast(w);
		throw new AssertionError(type.getSimpleName() + " not shown");
	}

	/** The components of the given class under c, in tree order. */
	static <T extends Component> List<T> all(Container c, Class<T> type)
	{
		List<T> found = new ArrayList<>();
		// Depth-first: a matching child is added before anything found inside it, and every child
		// container is searched whatever its class.
		for (Component child : c.getComponents())
		{
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(all((Container) child, type));
		}
		return found;
	}

	/** The text field just after the label with the given text. */
	static String field(Container c, String label)
	{
		for (JLabel l : all(c, JLabel.class))
			if (label.equals(l.getText()))
			{
				// Takes the component after the label in its parent's z-order. When that is a
				// panel rather than a text field, the first text field inside it is read instead.
				Component next = l.getParent().getComponent(l.getParent().getComponentZOrder(l) + 1);
				return next instanceof JTextField ? ((JTextField) next).getText()
						: all((Container) next, JTextField.class).get(0).getText();
			}
		throw new AssertionError(label);
	}

	/** The nth button (from 0) with the given text under c. */
	static AbstractButton button(Container c, String text, int nth)
	{
		// get throws when fewer than nth+1 buttons carry the text, and that fails the test.
		return all(c, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).skip(nth).findFirst().get();
	}

	@Test
	public void aboutBoxShowsTableAndClosesByEachOkAndCloseBox() throws Exception
	{
		// A one-tax table whose version, V9, the about box must show.
		File table = new TableWriter("V9").tax("FIT", "F", false, "Zip=33101", TableWriter.amount('+', 100))
				.save(tmp.newFile("v9.dat"), null);
		TaxControl tax = new TaxControl();
		tax.setDataFilename(table.getPath());
		// Four rounds. The first three close the box by its first, second and third OK button. The
		// last points DataFilename at a missing file, so the version field shows empty, and closes
		// the box by its close box.
		for (int close = 0; close < 4; close++)
		{
			if (close == 3)
				tax.setDataFilename(new File(tmp.getRoot(), "missing.dat").getPath());
			// showAboutBox runs off the test thread so the test can drive the box while the call
			// is open; the join below waits for it to return.
			Thread shown = new Thread(tax::showAboutBox);
			shown.start();
			AboutBox box = showing(AboutBox.class);
			assertEquals(1, all(box, JLabel.class).stream()
					.filter(l -> "TaxControls Javabean, Version 2.5.6".equals(l.getText())).count());
			assertEquals(tax.getDataFilename(), field(box, "Filename:"));
			assertEquals(close == 3 ? "" : "V9", field(box, "Tax Table Version:"));
			assertEquals("No", field(box, "Locked?"));
			if (close == 0)
			{
				// invokeLater, because the click opens a modal dialog: invokeAndWait would block
				// the test thread until that dialog closed, leaving nothing to close it.
				SwingUtilities.invokeLater(button(box, "Check Version", 0)::doClick);
				SuccessDlg msg = showing(SuccessDlg.class);
				assertTrue(msg.isModal());
				assertEquals("<html>Not implemented.", all(msg, JLabel.class).get(0).getText());
				SwingUtilities.invokeAndWait(button(msg, "OK", 0)::doClick);
				assertFalse(msg.isShowing());
			}
			if (close < 3)
				SwingUtilities.invokeAndWait(button(box, "OK", close)::doClick);
			else
				SwingUtilities.invokeAndWait(() -> box.dispatchEvent(new WindowEvent(box, WindowEvent.WINDOW_CLOSING)));
			shown.join(10000);
			assertFalse(box.isDisplayable());
		}
	}

	@Test
	public void successDlgMainOpensTestMessageWithoutBlocking() throws Exception
	{
		// main returns while the dialog stays open, and the isModal check below confirms the
		// dialog is not modal.
		SuccessDlg.main(new String[0]);
		SuccessDlg dlg = showing(SuccessDlg.class);
		assertFalse(dlg.isModal());
		assertEquals("<html>Test message, only this time<br> much longer than usual.",
				all(dlg, JLabel.class).get(0).getText());
		SwingUtilities.invokeAndWait(button(dlg, "OK", 0)::doClick);
		assertFalse(dlg.isDisplayable());
	}

	@Test
	public void msgBoxIsCentredAsWideAsItsMessageAndHides() throws Exception
	{
		Frame parent = new Frame();
		parent.setBounds(100, 100, 800, 500);
		String text = "The tax table could not be read from the data file.";
		MsgBox box = new MsgBox(parent, text, "Tax");
		// The same box is shown twice: it is closed by its OK button the first time and by its
		// close box the second.
		for (int i = 0; i < 2; i++)
		{
			boolean byOk = i == 0;
			Thread shown = new Thread(() -> box.setVisible(true));
			shown.start();
			showing(MsgBox.class);
			Label label = all(box, Label.class).get(0);
			// The label is as wide as the text in 12-point plain Dialog, but at least 50, and the
			// box is 10 wider than the label.
			int width = Math.max(50, box.getFontMetrics(new Font("Dialog", Font.PLAIN, 12)).stringWidth(text));
			assertEquals(width, label.getWidth());
			assertEquals(width + 10, box.getWidth());
			// The parent at 100,100 sized 800 by 500 has its centre at 500,350. A box centred on
			// it has twice its left edge plus its width equal to 1000, and twice its top plus its
			// height equal to 700, within 1 for odd sizes.
			assertEquals(1000, box.getX() * 2 + box.getWidth(), 1);
			assertEquals(700, box.getY() * 2 + box.getHeight(), 1);
			Button ok = all(box, Button.class).get(0);
			SwingUtilities.invokeAndWait(() ->
			{
				if (byOk)
					ok.dispatchEvent(new ActionEvent(ok, ActionEvent.ACTION_PERFORMED, "OK"));
				else
					box.dispatchEvent(new WindowEvent(box, WindowEvent.WINDOW_CLOSING));
			});
			shown.join(10000);
			assertFalse(box.isShowing());
		}
		parent.dispose();
	}

	@Test
	public void beanInfoDescribesPropertiesEditorAndIcons() throws Exception
	{
		BeanInfo info = Introspector.getBeanInfo(TaxControl.class);
		PropertyDescriptor status = null;
		PropertyDescriptor subscription = null;
		for (PropertyDescriptor p : info.getPropertyDescriptors())
		{
			if (p.getName().equals("filingStatus"))
				status = p;
			if (p.getName().equals("isSubscriptionValid"))
				subscription = p;
		}
		// TaxControlBeanInfo lists 21 properties. isSubscriptionValid has a read method of that
		// same name and no write method.
		assertEquals(21, new TaxControlBeanInfo().getPropertyDescriptors().length);
		assertEquals("isSubscriptionValid", subscription.getReadMethod().getName());
		assertNull(subscription.getWriteMethod());
		// Filing status has its own editor. Its six tags map to FilingStatus values, and its Java
		// initialization string names the constant.
		PropertyEditor editor = status.createPropertyEditor(new TaxControl());
		assertEquals(FilingStatusEditor.class, editor.getClass());
		assertArrayEquals(new String[] { "Single", "Qualified Widower", "Head of Household", "Married Filing Jointly",
				"Married Filing Separately", "Married Both Employed" }, editor.getTags());
		editor.setAsText("Married Filing Jointly");
		assertEquals(FilingStatus.FilingMarried, editor.getValue());
		assertEquals("FilingStatus.FilingMarried", editor.getJavaInitializationString());
		editor.setAsText("Head of Household");
		assertEquals(FilingStatus.FilingHeadOfHousehold, editor.getValue());
		// Colour icons are given at 16 and 32 pixels wide; no mono icon is given.
		assertEquals(16, new ImageIcon(info.getIcon(BeanInfo.ICON_COLOR_16x16)).getIconWidth());
		assertEquals(32, new ImageIcon(info.getIcon(BeanInfo.ICON_COLOR_32x32)).getIconWidth());
		assertNull(info.getIcon(BeanInfo.ICON_MONO_16x16));
	}
}
