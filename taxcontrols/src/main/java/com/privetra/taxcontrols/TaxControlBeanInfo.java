/*
 * Describes the TaxControl bean to visual builder tools: its descriptor, its 16- and 32-pixel
 * color icons, its superclass's bean info and an ordered list of property descriptors. Each
 * accessor is bound by method name through reflection. An introspection failure becomes an Error
 * rather than a checked exception. All methods rely on the static beanClass field, which is fixed
 * to TaxControl.
 */
package com.privetra.taxcontrols;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * This bean info provides information of interest to programming tools and
 * development environments.
 * 
 */
public class TaxControlBeanInfo extends SimpleBeanInfo {
	public TaxControlBeanInfo() {
	}

	/**
	 * Add in the bean info of the base class of the bean.
	 * 
	 * @return array containing one object of bean info for the base class
	 */
	public BeanInfo[] getAdditionalBeanInfo() {
		// Adds the superclass's full bean info so tools also see inherited properties and events;
		// the array always holds exactly one entry.
		try {
			BeanInfo[] bi = new BeanInfo[1];
			bi[0] = Introspector.getBeanInfo(beanClass.getSuperclass());
			return bi;
		} catch (IntrospectionException e) {
			// IntrospectionException is checked and the BeanInfo signature cannot declare it, so
			// it is rethrown as an Error carrying only its message text.
			throw new Error(e.toString());
		}
	}

	public BeanDescriptor getBeanDescriptor() {
		return new BeanDescriptor(beanClass);
	}

	/**
	 * return the icons to be used for the bean
	 */
	public Image getIcon(int nIconKind) {
		// Only the two color kinds get an image; mono icon requests and any other kind return
		// null. SimpleBeanInfo's loadImage resolves the gif names relative to this class and
		// yields null if the resource is absent.
		Image img = null;
		if (nIconKind == BeanInfo.ICON_COLOR_16x16) {
			img = loadImage("16X16.gif");
		}
		if (nIconKind == BeanInfo.ICON_COLOR_32x32) {
			img = loadImage("32X32.gif");
		}
		return img;
	}

	/**
	 * Declared after its uses, but as a static final field it is set at class initialization,
	 * before any instance method runs.
	 */
	static final private Class beanClass = TaxControl.class;

	/**
	 * Set the property descriptors to describe the properties for the bean.
	 * The property descriptors are used by tools to allow the
	 * developer to edit the property settings.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			// Each constructor looks up the named getter and setter on TaxControl and throws
			// IntrospectionException if either is missing, so renaming an accessor there must be
			// mirrored here.
			PropertyDescriptor auxiliary = new PropertyDescriptor("auxiliary",
					beanClass, "getAuxiliary", "setAuxiliary");
			PropertyDescriptor autoUnlock = new PropertyDescriptor(
					"autoUnlock", beanClass, "isAutoUnlock", "setAutoUnlock");
			PropertyDescriptor dataFilename = new PropertyDescriptor(
					"dataFilename", beanClass, "getDataFilename",
					"setDataFilename");
			PropertyDescriptor earnings = new PropertyDescriptor("earnings",
					beanClass, "getEarnings", "setEarnings");
			PropertyDescriptor paydate = new PropertyDescriptor("paydate",
					beanClass, "getPayDate", "setPayDate");
			PropertyDescriptor exemptions = new PropertyDescriptor(
					"exemptions", beanClass, "getExemptions", "setExemptions");
			PropertyDescriptor filingStatus = new PropertyDescriptor(
					"filingStatus", beanClass, "getFilingStatus",
					"setFilingStatus");
			// A null write-method name makes the property read-only in tools. isTableCurrent,
			// taxType, TaxAmount and TaxBracket below are read-only the same way, though they are
			// not marked.
			PropertyDescriptor instructions = new PropertyDescriptor(
					"instructions", beanClass, "getInstructions", null); // read
																			// only
			PropertyDescriptor isSubscriptionValid = new PropertyDescriptor(
					"isSubscriptionValid", beanClass, "isSubscriptionValid",
					null); // read only
			PropertyDescriptor isTableCurrent = new PropertyDescriptor(
					"isTableCurrent", beanClass, "isTableCurrent", null);
			PropertyDescriptor miscellaneous = new PropertyDescriptor(
					"miscellaneous", beanClass, "getMiscellaneous",
					"setMiscellaneous");
			PropertyDescriptor payPeriodsPerYear = new PropertyDescriptor(
					"payPeriodsPerYear", beanClass, "getPayPeriodsPerYear",
					"setPayPeriodsPerYear");
			PropertyDescriptor published = new PropertyDescriptor("published",
					beanClass, "getPublished", null); // read only
			PropertyDescriptor roundingRequired = new PropertyDescriptor(
					"roundingRequired", beanClass, "isRoundingRequired", null); // read
																					// only
			PropertyDescriptor selectedTax = new PropertyDescriptor(
					"selectedTax", beanClass, "getSelectedTax",
					"setSelectedTax");
			PropertyDescriptor stateExemptions = new PropertyDescriptor(
					"stateExemptions", beanClass, "getStateExemptions",
					"setStateExemptions");
			PropertyDescriptor supplemental = new PropertyDescriptor(
					"supplemental", beanClass, "isSupplemental",
					"setSupplemental");
			PropertyDescriptor taxType = new PropertyDescriptor("taxType",
					beanClass, "getTaxType", null);
			PropertyDescriptor YTDEarnings = new PropertyDescriptor(
					"YTDEarnings", beanClass, "getYTDEarnings", "setYTDEarnings");
			PropertyDescriptor TaxAmount = new PropertyDescriptor("TaxAmount",
					beanClass, "getTaxAmount", null);
			PropertyDescriptor TaxBracket = new PropertyDescriptor(
					"TaxBracket", beanClass, "getTaxBracket", null);

			// Tools use FilingStatusEditor instead of a default editor for this property only.
			filingStatus.setPropertyEditorClass(FilingStatusEditor.class);

			// Tools receive the properties in this order: editable inputs first, then read-only
			// results and status flags, with paydate last.
			PropertyDescriptor[] rv = { dataFilename, selectedTax,

			earnings, YTDEarnings,

			filingStatus, exemptions, stateExemptions,

			miscellaneous, auxiliary,

			supplemental, payPeriodsPerYear,

			// display only
			instructions, TaxAmount, TaxBracket,

			published, roundingRequired, autoUnlock,

			taxType, isSubscriptionValid, isTableCurrent,

			paydate };
			return rv;
		} catch (IntrospectionException e) {
			throw new Error(e.toString());
		}
	}
}
