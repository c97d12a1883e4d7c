/*
 * Embeds a Scheme interpreter in a tax module. Pay and zip state is kept in static fields, which
 * Java setters fill and Scheme rules read or change through the procedures bound into the
 * interpreter. registerTax fills zipHash, a table from zip code to tax names. taxNamesForZip then
 * evaluates each candidate tax's home or work rule, with currentTax, homeZip, workZip and
 * usingWorkRule set as shared context, to pick the taxes that apply. interpret turns S-expressions
 * into Tax and Expression objects and adds them to Taxes.getCurrent(). Loading the class runs
 * module init once, which reads the constant symbols, binds the procedures and resets every
 * global, leaving zipHash #f until the first registerTax.
 */
package solretro;

import solretro.runtime.Eval.eval;
import solretro.runtime.Eval.evenv;
import solretro.runtime.Ieee.equiv;
import solretro.runtime.Ieee.fixnum;
import solretro.runtime.Ieee.number;
import solretro.runtime.Ieee.output;
import solretro.runtime.Ieee.pairlist;
import solretro.runtime.Ieee.port;
import solretro.runtime.Ieee.string;
import solretro.runtime.Llib.bit;
import solretro.runtime.Llib.error;
import solretro.runtime.Llib.hash;
import solretro.runtime.Read.reader;
import solretro.runtime.Unsafe.regexp;

import com.privetra.taxcontrols.AmountExpression;
import com.privetra.taxcontrols.ContainerExpression;
import com.privetra.taxcontrols.EmployeeFieldExpression;
import com.privetra.taxcontrols.Environment;
import com.privetra.taxcontrols.Expression;
import com.privetra.taxcontrols.IfExpression;
import com.privetra.taxcontrols.Operator;
import com.privetra.taxcontrols.ReferenceExpression;
import com.privetra.taxcontrols.TableEntry;
import com.privetra.taxcontrols.TableExpression;
import com.privetra.taxcontrols.Tax;
import com.privetra.taxcontrols.Taxes;
import com.privetra.util.Log;

import java.io.Serializable;
import java.util.Date;

/**
 * Each instance is one callable procedure. Its index picks the body in the funcall and apply
 * switches below, and arity is set beside it for the procedure base class. The static procedure
 * fields hold every instance the interpreter is given.
 */
public class scheme extends procedure implements Serializable
{
	/**
	 * Module name; module init and each library init call pass the same text to report which
	 * module is asking.
	 */
	public static String __the_module_name__ = "scheme";
	
	/**
	 * Interned symbols read from stringCnstSource during init. Each slot index follows from where
	 * the name sits in that text, counted from the end: slot 0 holds the last name and slot 84 the
	 * first.
	 */
	private static Object[] __cnst = new Object[85];
	
	/**
	 * Byte-string forms of messages, format strings, setter names and regex sources, built once in
	 * the static block. The setter names go to error.BgL_typezd2errorzd2 when a wrapper gets an
	 * argument of the wrong type.
	 */
	private static byte[] stringAuxiliaryFormat;
	private static byte[] stringSetPayPeriods;
	private static byte[] stringYtdTaxSetter;
	private static byte[] stringSetYtdEarnings;
	private static byte[] stringSetStateExemptions;
	private static byte[] stringSetExemptions;
	/**
	 * Expected-type names reported in those errors: real for the float setters, bint for zip codes
	 * and pay periods.
	 */
	private static byte[] stringReal;
	private static byte[] stringSetEarningsName;
	private static byte[] stringSetWorkZip;
	private static byte[] stringBint;
	private static byte[] stringSetHomeZip;
	/**
	 * File name attached to every type error report built by the ...Call wrappers.
	 */
	private static byte[] stringSourceFile;
	private static byte[] stringDash;
	private static byte[] stringComma;
	/**
	 * Source of pregexpUnemployment: any two characters, a space, then Unemployment at the very
	 * end of the name.
	 */
	private static byte[] stringUnemploymentPattern;
	/**
	 * Space-separated symbol names that BgL_cnstzd2initzd2 reads into __cnst. Moving or adding a
	 * name shifts every index used below, such as __cnst[12] for amount in BgL_listzd2interpretzd2
	 * or __cnst[1] for *earnings* in the field mapping.
	 */
	private static byte[] stringCnstSource;
	private static byte[] stringTildeS;
	private static byte[] stringInterpretName;
	private static byte[] stringInvalidSexp;
	/**
	 * Line format for xml(): the tag text is used twice, so the closing tag repeats it.
	 */
	private static byte[] stringXmlLineFormat;
	private static byte[] stringXmlTagFormat;
	private static byte[] stringInvalidEmployeeFieldPrefix;
	private static byte[] stringUnemploymentNotFoundFormat;
	private static byte[] stringSpace;
	private static byte[] stringComputeName;
	private static byte[] stringSchemeResultFormat;
	private static byte[] stringSchemeComputeFormat;
	private static byte[] stringUnemploymentWord;
	private static byte[] stringAnnualizedName;
	private static byte[] stringApplyRuleName;
	private static byte[] stringTaxesForZipName;
	private static byte[] stringTaxStringForZipName;
	/**
	 * Rule text substituted for an empty home rule; the next field is substituted for an empty
	 * work rule.
	 */
	private static byte[] stringFalse;
	private static byte[] stringTrue;
	private static byte[] stringGetTaxName;
	private static byte[] stringRegisterTaxName;
	private static byte[] stringEmpty;
	private static byte[] stringEvalToStringName;
	private static byte[] stringTildeA;
	private static byte[] stringEvalToDoubleName;
	private static byte[] stringCloseParen;
	/**
	 * Prefix that evaluate() puts in front of a script so several forms read as one.
	 */
	private static byte[] stringBeginPrefix;
	private static byte[] stringWithinName;
	private static byte[] stringBstringName;
	private static byte[] stringUseName;
	private static byte[] stringNoCompanyZipMsg;
	private static byte[] stringJstringName;
	private static byte[] stringSetCurrentTaxName;
	private static byte[] stringJenvName;
	private static byte[] stringSetEnvironmentName;
	private static byte[] stringJdateName;
	private static byte[] stringSetPaydateName;
	private static byte[] stringSetUnemploymentRateName;
	private static byte[] stringSetCompanyZipName;
	private static byte[] stringSetFilingStatusName;
	private static byte[] stringSetMiscName;
	private static byte[] stringMiscFormat;
	private static byte[] stringAuxiliarySetterName;
	
	/**
	 * Start value for every real-valued global, set again by BgL_toplevelzd2initzd2.
	 */
	private static real realZero;
	/**
	 * Passed as the first argument when registerTax creates zipHash.
	 */
	private static real realBucketExpansion;
	/**
	 * Used by evalToDouble so that the script result comes back as a real before it is unwrapped.
	 */
	private static real realOne = foreign.DOUBLE_TO_REAL(1.0);
	
	/**
	 * Compiled regexes, null until BgL_toplevelzd2initzd2 runs at the end of module init.
	 */
	private static Object pregexpUnemployment;
	private static Object pregexpComma;
	private static Object pregexpDash;
	
	/**
	 * One procedure object per function the interpreter can call. evalInit binds each one to a
	 * symbol, and its index selects the body in funcall0 to funcall4 and apply.
	 */
	public static procedure BgL_companyzd2statezd2envz00;
	public static procedure BgL_TableEntryzf3zd2envz21;
	public static procedure BgL_setzd2paydatez12zd2envz12;
	public static procedure BgL_taxzd2stringzd2forzd2za7ipzd2envza7;
	public static procedure BgL_clearzd2za7ipszd2envza7;
	public static procedure BgL_interpretzd2envzd2;
	public static procedure BgL_setzd2workzd2za7ipz12zd2envz67;
	public static procedure BgL_companyzd2residentzf3zd2envzf3;
	/**
	 * Handed to with-input-from-string by BgL_evalzd2stringzd2; index 8 reads one expression from
	 * the bound input and evaluates it.
	 */
	private static procedure evalFromInputProc;
	public static procedure BgL_applyzd2rulezd2envz00;
	public static procedure BgL_getzd2companyzd2za7ipzd2envz75;
	public static procedure BgL_setzd2supplementalz12zd2envz12;
	public static procedure BgL_onezd2timezd2envz00;
	public static procedure BgL_z52jobjectzf3zd2envz73;
	public static procedure BgL_ContainerExpressionzf3zd2envz21;
	public static procedure BgL_restaxzd2envzd2;
	public static procedure BgL_evalzd2tozd2stringzd2envzd2;
	public static procedure BgL_residentzf3zd2envz21;
	public static procedure BgL_ReferenceExpressionzf3zd2envz21;
	public static procedure BgL_setzd2homezd2za7ipz12zd2envz67;
	public static procedure BgL_setzd2unemploymentzd2ratez12zd2envzc0;
	public static procedure BgL_setzd2stateexemptionsz12zd2envz12;
	public static procedure BgL_annualiza7edzd2envz75;
	public static procedure BgL_worktaxzd2envzd2;
	public static procedure BgL_setauxiliaryzd2envzd2;
	public static procedure BgL_setzd2environmentz12zd2envz12;
	public static procedure BgL_getmiscellaneouszd2envzd2;
	public static procedure BgL_getzd2taxzd2envz00;
	public static procedure BgL_unemploymenttaxzd2envzd2;
	public static procedure BgL_Operatorzf3zd2envz21;
	public static procedure BgL_Taxzf3zd2envz21;
	public static procedure BgL_homeza7ipzd2envz75;
	public static procedure BgL_z52jstringzf3zd2envz73;
	public static procedure BgL_IfExpressionzf3zd2envz21;
	public static procedure BgL_evalzd2tozd2doublezd2envzd2;
	public static procedure BgL_setmiscellaneouszd2envzd2;
	public static procedure BgL_setzd2payperiodsperyearz12zd2envz12;
	/**
	 * Rule lookup procedure that use() picks when usingWorkRule is set; lightCall runs it by index
	 * 37. No funcall or apply case handles 37 or 46.
	 */
	private static procedure getWorkRuleEnv;
	public static procedure BgL_setzd2currentzd2taxz12zd2envzc0;
	public static procedure BgL_AmountExpressionzf3zd2envz21;
	public static procedure BgL_usezd2envzd2;
	public static procedure BgL_withinzd2envzd2;
	public static procedure BgL_setzd2filingstatusz12zd2envz12;
	public static procedure BgL_registerzd2taxzd2envz00;
	public static procedure BgL_Logzf3zd2envz21;
	public static procedure BgL_z52jenvzf3zd2envz73;
	/**
	 * Rule lookup procedure that use() picks for home rules; lightCall runs it by index 46.
	 */
	private static procedure getHomeRuleEnv;
	public static procedure BgL_Taxeszf3zd2envz21;
	public static procedure BgL_setzd2exemptionsz12zd2envz12;
	public static procedure BgL_computezd2envzd2;
	public static procedure BgL_Expressionzf3zd2envz21;
	public static procedure BgL_yearlyzd2envzd2;
	public static procedure BgL_workza7ipzd2envz75;
	public static procedure BgL_getauxiliaryzd2envzd2;
	public static procedure BgL_companyza7ipzd2envz75;
	public static procedure BgL_setzd2companyzd2za7ipz12zd2envz67;
	public static procedure BgL_utilszf3zd2envz21;
	public static procedure BgL_TableExpressionzf3zd2envz21;
	public static procedure BgL_EmployeeFieldExpressionzf3zd2envz21;
	public static procedure BgL_Andzd2envzd2;
	public static procedure BgL_taxeszd2forzd2za7ipzd2envz75;
	public static procedure BgL_setzd2earningsz12zd2envz12;
	public static procedure BgL_setzd2ytdzd2earningsz12zd2envzc0;
	public static procedure BgL_z52jdatezf3zd2envz73;
	public static procedure BgL_setzd2ytdzd2taxz12zd2envzc0;
	public static procedure BgL_earningszd2envzd2;
	public static procedure BgL_unemploymentratezd2envzd2;
	
	/**
	 * Globals shared with Scheme code. evalInit binds a ref procedure for each (index 67 to 72),
	 * so a rule that assigns one replaces the same static value the Java setters write.
	 */
	public static Object BgL_za2earningsza2z00;
	public static Object BgL_za2ytdzd2taxza2zd2;
	public static Object BgL_za2payperiodsperyearza2z00;
	public static Object BgL_za2auxiliaryza2z00;
	public static Object BgL_za2ytdearningsza2z00;
	public static Object BgL_za2miscellaneousza2z00;
	
	/**
	 * Starts null, which is not bbool.faux, so the first module init call proceeds and then sets
	 * it to faux.
	 */
	private static Object BGl_requirezd2initializa7ationz75zzschemez00;
	/**
	 * Environment handed to Tax.Value by compute and kept in step by setAuxiliary and
	 * setMiscellaneous; #f until setEnvironment.
	 */
	private static Object taxEnvironment;
	/**
	 * Becomes #t or #f through setSupplemental; toplevel init starts it as BINT(0).
	 */
	private static Object supplemental;
	private static Object filingStatus;
	private static Object exemptions;
	private static Object stateExemptions;
	private static Object unemploymentRate;
	/**
	 * Boxed company zip or #f. companyState, BgL_companyzd2residentzf3z21 and unemploymenttax
	 * report an error while it is #f.
	 */
	private static Object companyZip;
	/**
	 * Zip code to the list of interned tax symbols registered for it, newest first. It is #f until
	 * the first registerTax and again after clearZips, and the lookups cast it to a table.
	 */
	private static Object zipHash;
	/**
	 * Tax under test. taxNamesForZip stores a name byte string here before each rule, and
	 * setCurrentTax stores an interned symbol. resident? accepts both; worktax and restax cast it
	 * to a byte string.
	 */
	private static Object currentTax;
	/**
	 * Date passed to every Taxes.get lookup; #f until setPaydate.
	 */
	private static Object paydate;
	/**
	 * Set by taxNamesForZip before each rule runs, so that use() inside that rule looks up the
	 * same kind of rule, work or home, for another tax.
	 */
	private static boolean usingWorkRule;
	/**
	 * Zip codes read by the rules through homezip and workzip; taxNamesForZip overwrites both
	 * before it evaluates any rule.
	 */
	private static int homeZip;
	private static int workZip;
	
	/**
	 * Builds every procedure object and byte string before module init runs, because evalInit
	 * binds these objects and toplevel init compiles regexes from these strings.
	 */
	static
	{
		BgL_unemploymentratezd2envzd2 = new scheme();
		BgL_unemploymentratezd2envzd2.index = 66;
		BgL_unemploymentratezd2envzd2.arity = 0;
		BgL_earningszd2envzd2 = new scheme();
		BgL_earningszd2envzd2.index = 65;
		BgL_earningszd2envzd2.arity = 0;
		BgL_setzd2ytdzd2taxz12zd2envzc0 = new scheme();
		BgL_setzd2ytdzd2taxz12zd2envzc0.index = 64;
		BgL_setzd2ytdzd2taxz12zd2envzc0.arity = 1;
		BgL_z52jdatezf3zd2envz73 = new scheme();
		BgL_z52jdatezf3zd2envz73.index = 63;
		BgL_z52jdatezf3zd2envz73.arity = 1;
		BgL_setzd2ytdzd2earningsz12zd2envzc0 = new scheme();
		BgL_setzd2ytdzd2earningsz12zd2envzc0.index = 62;
		BgL_setzd2ytdzd2earningsz12zd2envzc0.arity = 1;
		BgL_setzd2earningsz12zd2envz12 = new scheme();
		BgL_setzd2earningsz12zd2envz12.index = 61;
		BgL_setzd2earningsz12zd2envz12.arity = 1;
		BgL_taxeszd2forzd2za7ipzd2envz75 = new scheme();
		BgL_taxeszd2forzd2za7ipzd2envz75.index = 60;
		BgL_taxeszd2forzd2za7ipzd2envz75.arity = 1;
		BgL_Andzd2envzd2 = new scheme();
		BgL_Andzd2envzd2.index = 59;
		// And takes any number of arguments and within (arity -2 below) takes a zip plus any
		// number of taxes; the funcall switches pack the extra arguments into a list for andCall
		// and withinCall.
		BgL_Andzd2envzd2.arity = -1;
		BgL_EmployeeFieldExpressionzf3zd2envz21 = new scheme();
		BgL_EmployeeFieldExpressionzf3zd2envz21.index = 58;
		BgL_EmployeeFieldExpressionzf3zd2envz21.arity = 1;
		BgL_TableExpressionzf3zd2envz21 = new scheme();
		BgL_TableExpressionzf3zd2envz21.index = 57;
		BgL_TableExpressionzf3zd2envz21.arity = 1;
		BgL_utilszf3zd2envz21 = new scheme();
		BgL_utilszf3zd2envz21.index = 56;
		BgL_utilszf3zd2envz21.arity = 1;
		BgL_setzd2companyzd2za7ipz12zd2envz67 = new scheme();
		BgL_setzd2companyzd2za7ipz12zd2envz67.index = 55;
		BgL_setzd2companyzd2za7ipz12zd2envz67.arity = 1;
		BgL_companyza7ipzd2envz75 = new scheme();
		BgL_companyza7ipzd2envz75.index = 54;
		BgL_companyza7ipzd2envz75.arity = 0;
		BgL_getauxiliaryzd2envzd2 = new scheme();
		BgL_getauxiliaryzd2envzd2.index = 53;
		BgL_getauxiliaryzd2envzd2.arity = 0;
		BgL_workza7ipzd2envz75 = new scheme();
		BgL_workza7ipzd2envz75.index = 52;
		BgL_workza7ipzd2envz75.arity = 0;
		BgL_yearlyzd2envzd2 = new scheme();
		BgL_yearlyzd2envzd2.index = 51;
		BgL_yearlyzd2envzd2.arity = 1;
		BgL_Expressionzf3zd2envz21 = new scheme();
		BgL_Expressionzf3zd2envz21.index = 50;
		BgL_Expressionzf3zd2envz21.arity = 1;
		BgL_computezd2envzd2 = new scheme();
		BgL_computezd2envzd2.index = 49;
		BgL_computezd2envzd2.arity = 1;
		BgL_setzd2exemptionsz12zd2envz12 = new scheme();
		BgL_setzd2exemptionsz12zd2envz12.index = 48;
		BgL_setzd2exemptionsz12zd2envz12.arity = 1;
		BgL_Taxeszf3zd2envz21 = new scheme();
		BgL_Taxeszf3zd2envz21.index = 47;
		BgL_Taxeszf3zd2envz21.arity = 1;
		getHomeRuleEnv = new scheme();
		getHomeRuleEnv.index = 46;
		// The rule lookup procedures get an empty env and no arity; they are reached only through
		// lightCall.
		getHomeRuleEnv.env = new Object[0];
		BgL_z52jenvzf3zd2envz73 = new scheme();
		BgL_z52jenvzf3zd2envz73.index = 45;
		BgL_z52jenvzf3zd2envz73.arity = 1;
		BgL_Logzf3zd2envz21 = new scheme();
		BgL_Logzf3zd2envz21.index = 44;
		BgL_Logzf3zd2envz21.arity = 1;
		BgL_registerzd2taxzd2envz00 = new scheme();
		BgL_registerzd2taxzd2envz00.index = 43;
		BgL_registerzd2taxzd2envz00.arity = 2;
		BgL_setzd2filingstatusz12zd2envz12 = new scheme();
		BgL_setzd2filingstatusz12zd2envz12.index = 42;
		BgL_setzd2filingstatusz12zd2envz12.arity = 1;
		BgL_withinzd2envzd2 = new scheme();
		BgL_withinzd2envzd2.index = 41;
		BgL_withinzd2envzd2.arity = -2;
		BgL_usezd2envzd2 = new scheme();
		BgL_usezd2envzd2.index = 40;
		BgL_usezd2envzd2.arity = 1;
		BgL_AmountExpressionzf3zd2envz21 = new scheme();
		BgL_AmountExpressionzf3zd2envz21.index = 39;
		BgL_AmountExpressionzf3zd2envz21.arity = 1;
		BgL_setzd2currentzd2taxz12zd2envzc0 = new scheme();
		BgL_setzd2currentzd2taxz12zd2envzc0.index = 38;
		BgL_setzd2currentzd2taxz12zd2envzc0.arity = 1;
		getWorkRuleEnv = new scheme();
		getWorkRuleEnv.index = 37;
		getWorkRuleEnv.env = new Object[0];
		BgL_setzd2payperiodsperyearz12zd2envz12 = new scheme();
		BgL_setzd2payperiodsperyearz12zd2envz12.index = 36;
		BgL_setzd2payperiodsperyearz12zd2envz12.arity = 1;
		BgL_setmiscellaneouszd2envzd2 = new scheme();
		BgL_setmiscellaneouszd2envzd2.index = 35;
		BgL_setmiscellaneouszd2envzd2.arity = 1;
		BgL_evalzd2tozd2doublezd2envzd2 = new scheme();
		BgL_evalzd2tozd2doublezd2envzd2.index = 34;
		BgL_evalzd2tozd2doublezd2envzd2.arity = 1;
		BgL_IfExpressionzf3zd2envz21 = new scheme();
		BgL_IfExpressionzf3zd2envz21.index = 33;
		BgL_IfExpressionzf3zd2envz21.arity = 1;
		BgL_z52jstringzf3zd2envz73 = new scheme();
		BgL_z52jstringzf3zd2envz73.index = 32;
		BgL_z52jstringzf3zd2envz73.arity = 1;
		BgL_homeza7ipzd2envz75 = new scheme();
		BgL_homeza7ipzd2envz75.index = 31;
		BgL_homeza7ipzd2envz75.arity = 0;
		BgL_Taxzf3zd2envz21 = new scheme();
		BgL_Taxzf3zd2envz21.index = 30;
		BgL_Taxzf3zd2envz21.arity = 1;
		BgL_Operatorzf3zd2envz21 = new scheme();
		BgL_Operatorzf3zd2envz21.index = 29;
		BgL_Operatorzf3zd2envz21.arity = 1;
		BgL_unemploymenttaxzd2envzd2 = new scheme();
		BgL_unemploymenttaxzd2envzd2.index = 28;
		BgL_unemploymenttaxzd2envzd2.arity = 0;
		BgL_getzd2taxzd2envz00 = new scheme();
		BgL_getzd2taxzd2envz00.index = 27;
		BgL_getzd2taxzd2envz00.arity = 1;
		BgL_getmiscellaneouszd2envzd2 = new scheme();
		BgL_getmiscellaneouszd2envzd2.index = 26;
		BgL_getmiscellaneouszd2envzd2.arity = 0;
		BgL_setzd2environmentz12zd2envz12 = new scheme();
		BgL_setzd2environmentz12zd2envz12.index = 25;
		BgL_setzd2environmentz12zd2envz12.arity = 1;
		BgL_setauxiliaryzd2envzd2 = new scheme();
		BgL_setauxiliaryzd2envzd2.index = 24;
		BgL_setauxiliaryzd2envzd2.arity = 1;
		BgL_worktaxzd2envzd2 = new scheme();
		BgL_worktaxzd2envzd2.index = 23;
		BgL_worktaxzd2envzd2.arity = 0;
		BgL_annualiza7edzd2envz75 = new scheme();
		BgL_annualiza7edzd2envz75.index = 22;
		BgL_annualiza7edzd2envz75.arity = 1;
		BgL_setzd2stateexemptionsz12zd2envz12 = new scheme();
		BgL_setzd2stateexemptionsz12zd2envz12.index = 21;
		BgL_setzd2stateexemptionsz12zd2envz12.arity = 1;
		BgL_setzd2unemploymentzd2ratez12zd2envzc0 = new scheme();
		BgL_setzd2unemploymentzd2ratez12zd2envzc0.index = 20;
		BgL_setzd2unemploymentzd2ratez12zd2envzc0.arity = 1;
		stringAuxiliaryFormat = foreign.jstring_to_bstring("*auxiliary* ~a => ~a");
		stringSetPayPeriods = foreign.jstring_to_bstring("&set-payperiodsperyear!");
		stringYtdTaxSetter = foreign.jstring_to_bstring("&set-ytd-tax!");
		stringSetYtdEarnings = foreign.jstring_to_bstring("&set-ytd-earnings!");
		stringSetStateExemptions = foreign.jstring_to_bstring("&set-stateexemptions!");
		stringSetExemptions = foreign.jstring_to_bstring("&set-exemptions!");
		stringReal = foreign.jstring_to_bstring("real");
		stringSetEarningsName = foreign.jstring_to_bstring("&set-earnings!");
		stringSetWorkZip = foreign.jstring_to_bstring("&set-work-zip!");
		stringBint = foreign.jstring_to_bstring("bint");
		stringSetHomeZip = foreign.jstring_to_bstring("&set-home-zip!");
		stringSourceFile = foreign.jstring_to_bstring("/home/devuser/Working/Java_TaxControls/solretro/scheme.scm");
		stringDash = foreign.jstring_to_bstring("-");
		stringComma = foreign.jstring_to_bstring(",");
		stringUnemploymentPattern = foreign.jstring_to_bstring(".. Unemployment$");
		BgL_setzd2homezd2za7ipz12zd2envz67 = new scheme();
		BgL_setzd2homezd2za7ipz12zd2envz67.index = 19;
		BgL_setzd2homezd2za7ipz12zd2envz67.arity = 1;
		BgL_ReferenceExpressionzf3zd2envz21 = new scheme();
		BgL_ReferenceExpressionzf3zd2envz21.index = 18;
		BgL_ReferenceExpressionzf3zd2envz21.arity = 1;
		BgL_residentzf3zd2envz21 = new scheme();
		BgL_residentzf3zd2envz21.index = 17;
		BgL_residentzf3zd2envz21.arity = 0;
		BgL_evalzd2tozd2stringzd2envzd2 = new scheme();
		BgL_evalzd2tozd2stringzd2envzd2.index = 16;
		BgL_evalzd2tozd2stringzd2envzd2.arity = 1;
		BgL_restaxzd2envzd2 = new scheme();
		BgL_restaxzd2envzd2.index = 15;
		BgL_restaxzd2envzd2.arity = 0;
		BgL_ContainerExpressionzf3zd2envz21 = new scheme();
		BgL_ContainerExpressionzf3zd2envz21.index = 14;
		BgL_ContainerExpressionzf3zd2envz21.arity = 1;
		BgL_z52jobjectzf3zd2envz73 = new scheme();
		BgL_z52jobjectzf3zd2envz73.index = 13;
		BgL_z52jobjectzf3zd2envz73.arity = 1;
		realZero = foreign.DOUBLE_TO_REAL(0.0);
		BgL_onezd2timezd2envz00 = new scheme();
		BgL_onezd2timezd2envz00.index = 12;
		BgL_onezd2timezd2envz00.arity = 1;
		BgL_setzd2supplementalz12zd2envz12 = new scheme();
		BgL_setzd2supplementalz12zd2envz12.index = 11;
		BgL_setzd2supplementalz12zd2envz12.arity = 1;
		// Read symbol by symbol into __cnst from the last slot down; see the __cnst field for what
		// depends on this order.
		stringCnstSource = foreign.jstring_to_bstring("company-resident? Operator? set-ytd-earnings! compute earnings get-tax unemploymenttax Taxes? AmountExpression? within set-unemployment-rate! set-payperiodsperyear! worktax restax set-ytd-tax! company-state set-stateexemptions! one-time %jdate? EmployeeFieldExpression? ReferenceExpression? tax-string-for-zip companyzip set-environment! And interpret set-work-zip! setmiscellaneous eval-to-double Log? %jobject? resident? set-company-zip! get-company-zip set-supplemental! set-current-tax! set-filingstatus! getauxiliary eval-to-string taxes-for-zip IfExpression? register-tax apply-rule utils? set-earnings! %jenv? set-paydate! %jstring? Expression? set-home-zip! setauxiliary getmiscellaneous clear-zips unemploymentrate set-exemptions! annualized Tax? TableExpression? TableEntry? homezip use ContainerExpression? yearly workzip taxes tax table ifexp if container reference employeefield amount *unemployment-rate* *ytd-tax* *payperiodsperyear* *auxiliary* *supplemental* *ytdearnings* *miscellaneous* *filingstatus* *stateexemptions* *exemptions* *earnings* none ");
		stringTildeS = foreign.jstring_to_bstring("~s");
		stringInterpretName = foreign.jstring_to_bstring("&interpret");
		stringInvalidSexp = foreign.jstring_to_bstring("Invalid sexp");
		stringXmlLineFormat = foreign.jstring_to_bstring("<~a~a</~a\n");
		stringXmlTagFormat = foreign.jstring_to_bstring("~a>");
		BgL_getzd2companyzd2za7ipzd2envz75 = new scheme();
		BgL_getzd2companyzd2za7ipzd2envz75.index = 10;
		BgL_getzd2companyzd2za7ipzd2envz75.arity = 0;
		stringInvalidEmployeeFieldPrefix = foreign.jstring_to_bstring("Invalid employeefield symbol: ");
		stringUnemploymentNotFoundFormat = foreign.jstring_to_bstring("Unemployment tax not found for ZIP ~a\n");
		stringSpace = foreign.jstring_to_bstring(" ");
		stringComputeName = foreign.jstring_to_bstring("&compute");
		stringSchemeResultFormat = foreign.jstring_to_bstring("scheme ~a result: ~a");
		stringSchemeComputeFormat = foreign.jstring_to_bstring("scheme compute: ~a");
		BgL_applyzd2rulezd2envz00 = new scheme();
		BgL_applyzd2rulezd2envz00.index = 9;
		BgL_applyzd2rulezd2envz00.arity = 1;
		stringUnemploymentWord = foreign.jstring_to_bstring("Unemployment");
		stringAnnualizedName = foreign.jstring_to_bstring("&annualized");
		stringApplyRuleName = foreign.jstring_to_bstring("&apply-rule");
		stringTaxesForZipName = foreign.jstring_to_bstring("&taxes-for-zip");
		evalFromInputProc = new scheme();
		evalFromInputProc.index = 8;
		evalFromInputProc.arity = 0;
		BgL_companyzd2residentzf3zd2envzf3 = new scheme();
		BgL_companyzd2residentzf3zd2envzf3.index = 7;
		BgL_companyzd2residentzf3zd2envzf3.arity = 0;
		BgL_setzd2workzd2za7ipz12zd2envz67 = new scheme();
		BgL_setzd2workzd2za7ipz12zd2envz67.index = 6;
		BgL_setzd2workzd2za7ipz12zd2envz67.arity = 1;
		BgL_interpretzd2envzd2 = new scheme();
		BgL_interpretzd2envzd2.index = 5;
		BgL_interpretzd2envzd2.arity = 1;
		BgL_clearzd2za7ipszd2envza7 = new scheme();
		BgL_clearzd2za7ipszd2envza7.index = 4;
		BgL_clearzd2za7ipszd2envza7.arity = 0;
		stringTaxStringForZipName = foreign.jstring_to_bstring("&tax-string-for-zip");
		stringFalse = foreign.jstring_to_bstring("#f");
		stringTrue = foreign.jstring_to_bstring("#t");
		stringGetTaxName = foreign.jstring_to_bstring("&get-tax");
		stringRegisterTaxName = foreign.jstring_to_bstring("&register-tax");
		stringEmpty = foreign.jstring_to_bstring("");
		stringEvalToStringName = foreign.jstring_to_bstring("&eval-to-string");
		stringTildeA = foreign.jstring_to_bstring("~a");
		BgL_taxzd2stringzd2forzd2za7ipzd2envza7 = new scheme();
		BgL_taxzd2stringzd2forzd2za7ipzd2envza7.index = 3;
		BgL_taxzd2stringzd2forzd2za7ipzd2envza7.arity = 2;
		stringEvalToDoubleName = foreign.jstring_to_bstring("&eval-to-double");
		stringCloseParen = foreign.jstring_to_bstring(")");
		stringBeginPrefix = foreign.jstring_to_bstring("(begin ");
		stringWithinName = foreign.jstring_to_bstring("&within");
		stringBstringName = foreign.jstring_to_bstring("bstring");
		stringUseName = foreign.jstring_to_bstring("&use");
		stringNoCompanyZipMsg = foreign.jstring_to_bstring("You must set the CompanyZip property first");
		stringJstringName = foreign.jstring_to_bstring("%jstring");
		stringSetCurrentTaxName = foreign.jstring_to_bstring("&set-current-tax!");
		BgL_setzd2paydatez12zd2envz12 = new scheme();
		BgL_setzd2paydatez12zd2envz12.index = 2;
		BgL_setzd2paydatez12zd2envz12.arity = 1;
		BgL_TableEntryzf3zd2envz21 = new scheme();
		BgL_TableEntryzf3zd2envz21.index = 1;
		BgL_TableEntryzf3zd2envz21.arity = 1;
		realBucketExpansion = foreign.DOUBLE_TO_REAL(1.2);
		stringJenvName = foreign.jstring_to_bstring("%jenv");
		stringSetEnvironmentName = foreign.jstring_to_bstring("&set-environment!");
		stringJdateName = foreign.jstring_to_bstring("%jdate");
		stringSetPaydateName = foreign.jstring_to_bstring("&set-paydate!");
		stringSetUnemploymentRateName = foreign.jstring_to_bstring("&set-unemployment-rate!");
		stringSetCompanyZipName = foreign.jstring_to_bstring("&set-company-zip!");
		stringSetFilingStatusName = foreign.jstring_to_bstring("&set-filingstatus!");
		stringSetMiscName = foreign.jstring_to_bstring("&setmiscellaneous");
		stringMiscFormat = foreign.jstring_to_bstring("*miscellaneous* ~a => ~a");
		BgL_companyzd2statezd2envz00 = new scheme();
		BgL_companyzd2statezd2envz00.index = 0;
		BgL_companyzd2statezd2envz00.arity = 0;
		stringAuxiliarySetterName = foreign.jstring_to_bstring("&setauxiliary");
		// Must stay last in the block: module init binds the procedure objects made above and
		// compiles the regexes from the strings set above.
		BgL_modulezd2initializa7ationz75(0, null);
	}
	
	// Each procedure object dispatches on its index; 67 to 72 read or write a global variable.
	public Object funcall0()
	{
		switch (super.index)
		{
			case 0:
				return companyStateCall(this);
			case 4:
				return clearZipsCall(this);
			case 7:
				return companyResidentCall(this);
			case 8:
				return evalFromInputCall(this);
			case 10:
				return getCompanyZipCall(this);
			case 15:
				return restaxCall(this);
			case 17:
				return residentCall(this);
			case 23:
				return worktaxCall(this);
			case 26:
				return getMiscellaneousCall(this);
			case 28:
				return unemploymentTaxCall(this);
			case 31:
				return homeZipCall(this);
			case 52:
				return workZipCall(this);
			case 53:
				return getAuxiliaryCall(this);
			case 54:
				return companyZipCall(this);
			case 59:
				// And with no arguments gets the empty list and so returns #t.
				return andCall(this, nil.nil);
			case 65:
				return earningsCall(this);
			case 66:
				return unemploymentRateCall(this);
			case 67:
				return BgL_za2miscellaneousza2z00;
			case 68:
				return BgL_za2ytdearningsza2z00;
			case 69:
				return BgL_za2auxiliaryza2z00;
			case 70:
				return BgL_za2payperiodsperyearza2z00;
			case 71:
				return BgL_za2ytdzd2taxza2zd2;
			case 72:
				return BgL_za2earningsza2z00;
			default:
				return super.funcall0();
		}
	}
	
	/**
	 * One-argument dispatch: type-checking wrappers for setters and predicates, And and within
	 * with the extra arguments packed as a list, and for 67 to 72 a write to the matching global.
	 */
	public Object funcall1(Object arg0)
	{
		switch (super.index)
		{
			case 1:
				return tableEntryPredicateCall(this, arg0);
			case 2:
				return setPaydateCall(this, arg0);
			case 5:
				return interpretCall(this, arg0);
			case 6:
				return setWorkZipCall(this, arg0);
			case 9:
				return applyRuleCall(this, arg0);
			case 11:
				return setSupplementalCall(this, arg0);
			case 12:
				return oneTimeCall(this, arg0);
			case 13:
				return jobjectPredicateCall(this, arg0);
			case 14:
				return containerExpressionPredicateCall(this, arg0);
			case 16:
				return evalToStringCall(this, arg0);
			case 18:
				return referenceExpressionPredicateCall(this, arg0);
			case 19:
				return setHomeZipCall(this, arg0);
			case 20:
				return setUnemploymentRateCall(this, arg0);
			case 21:
				return setStateExemptionsCall(this, arg0);
			case 22:
				return annualizedCall(this, arg0);
			case 24:
				return setAuxiliaryCall(this, arg0);
			case 25:
				return setEnvironmentCall(this, arg0);
			case 27:
				return getTaxCall(this, arg0);
			case 29:
				return operatorPredicateCall(this, arg0);
			case 30:
				return taxPredicateCall(this, arg0);
			case 32:
				return jstringPredicateCall(this, arg0);
			case 33:
				return ifExpressionPredicateCall(this, arg0);
			case 34:
				return evalToDoubleCall(this, arg0);
			case 35:
				return setMiscellaneousCall(this, arg0);
			case 36:
				return setPayPeriodsPerYearCall(this, arg0);
			case 38:
				return setCurrentTaxCall(this, arg0);
			case 39:
				return amountExpressionPredicateCall(this, arg0);
			case 40:
				return usingCall(this, arg0);
			case 41:
				// within with only a zip passes an empty tax list, and an empty list never
				// intersects, so the answer is #f.
				return withinCall(this, arg0, nil.nil);
			case 42:
				return setFilingStatusCall(this, arg0);
			case 44:
				return logPredicateCall(this, arg0);
			case 45:
				return jenvPredicateCall(this, arg0);
			case 47:
				return taxesPredicateCall(this, arg0);
			case 48:
				return setExemptionsCall(this, arg0);
			case 49:
				return computeCall(this, arg0);
			case 50:
				return expressionPredicateCall(this, arg0);
			case 51:
				return yearlyCall(this, arg0);
			case 55:
				return setCompanyZipCall(this, arg0);
			case 56:
				return utilsPredicateCall(this, arg0);
			case 57:
				return tableExpressionPredicateCall(this, arg0);
			case 58:
				return employeeFieldExpressionPredicateCall(this, arg0);
			case 59:
				// A single argument to And becomes a one-element list; the funcall2 to funcall4
				// cases grow the list the same way.
				return andCall(this, pair.cons(arg0, nil.nil));
			case 60:
				return taxesForZipCall(this, arg0);
			case 61:
				return setEarningsCall(this, arg0);
			case 62:
				return setYtdEarningsCall(this, arg0);
			case 63:
				return jdatePredicateCall(this, arg0);
			case 64:
				return setYtdTaxCall(this, arg0);
			case 67:
				BgL_za2miscellaneousza2z00 = arg0;
				// A write returns the ref procedure itself, not the stored value.
				return this;
			case 68:
				BgL_za2ytdearningsza2z00 = arg0;
				return this;
			case 69:
				BgL_za2auxiliaryza2z00 = arg0;
				return this;
			case 70:
				BgL_za2payperiodsperyearza2z00 = arg0;
				return this;
			case 71:
				BgL_za2ytdzd2taxza2zd2 = arg0;
				return this;
			case 72:
				BgL_za2earningsza2z00 = arg0;
				return this;
			default:
				return super.funcall1(arg0);
		}
	}
	
	/**
	 * Two-argument calls: taxStringForZip (work zip, then home zip) and registerTax, plus the
	 * variadic And and within with the extras consed into a list. Any other index goes to the base
	 * class.
	 */
	public Object funcall2(Object arg0, Object arg1)
	{
		switch (super.index)
		{
			case 3:
				return taxStringForZipCall(this, arg0, arg1);
			case 41:
				return withinCall(this, arg0, pair.cons(arg1, nil.nil));
			case 43:
				return registerTaxCall(this, arg0, arg1);
			case 59:
				return andCall(this, pair.cons(arg0, pair.cons(arg1, nil.nil)));
			default:
				return super.funcall2(arg0, arg1);
		}
	}
	
	/**
	 * Three-argument calls exist only for the variadic within and And.
	 */
	public Object funcall3(Object arg0, Object arg1, Object arg2)
	{
		switch (super.index)
		{
			case 41:
				return withinCall(this, arg0, pair.cons(arg1, pair.cons(arg2, nil.nil)));
			case 59:
				return andCall(this, pair.cons(arg0, pair.cons(arg1, pair.cons(arg2, nil.nil))));
			default:
				return super.funcall3(arg0, arg1, arg2);
		}
	}
	
	/**
	 * Four arguments, again only for within and And; larger counts go through apply with a
	 * ready-made list.
	 */
	public Object funcall4(Object arg0, Object arg1, Object arg2, Object arg3)
	{
		switch (super.index)
		{
			case 41:
				return withinCall(this, arg0, pair.cons(arg1, pair.cons(arg2, pair.cons(arg3, nil.nil))));
			case 59:
				return andCall(this,
						pair.cons(arg0, pair.cons(arg1, pair.cons(arg2, pair.cons(arg3, nil.nil)))));
			default:
				return super.funcall4(arg0, arg1, arg2, arg3);
		}
	}
	
	/**
	 * Argument-list dispatch. Fixed-arity bodies take the car, or car and cadr, of args; And gets
	 * the whole list and within gets the car plus the rest. Indexes 67 to 72 have no case here, so
	 * applying a global ref goes to the base class.
	 */
	public Object apply(Object args)
	{
		switch (super.index)
		{
			case 0:
				return companyStateCall(this);
			case 1:
				return tableEntryPredicateCall(this, ((pair) args).car);
			case 2:
				return setPaydateCall(this, ((pair) args).car);
			case 3:
			{
				// Index 3 takes two arguments: the work zip is the first element and the home zip
				// the second.
				pair argList = (pair) args;
				return taxStringForZipCall(this, argList.car, ((pair) argList.cdr).car);
			}
			case 4:
				return clearZipsCall(this);
			case 5:
				return interpretCall(this, ((pair) args).car);
			case 6:
				return setWorkZipCall(this, ((pair) args).car);
			case 7:
				return companyResidentCall(this);
			case 8:
				return evalFromInputCall(this);
			case 9:
				return applyRuleCall(this, ((pair) args).car);
			case 10:
				return getCompanyZipCall(this);
			case 11:
				return setSupplementalCall(this, ((pair) args).car);
			case 12:
				return oneTimeCall(this, ((pair) args).car);
			case 13:
				return jobjectPredicateCall(this, ((pair) args).car);
			case 14:
				return containerExpressionPredicateCall(this, ((pair) args).car);
			case 15:
				return restaxCall(this);
			case 16:
				return evalToStringCall(this, ((pair) args).car);
			case 17:
				return residentCall(this);
			case 18:
				return referenceExpressionPredicateCall(this, ((pair) args).car);
			case 19:
				return setHomeZipCall(this, ((pair) args).car);
			case 20:
				return setUnemploymentRateCall(this, ((pair) args).car);
			case 21:
				return setStateExemptionsCall(this, ((pair) args).car);
			case 22:
				return annualizedCall(this, ((pair) args).car);
			case 23:
				return worktaxCall(this);
			case 24:
				return setAuxiliaryCall(this, ((pair) args).car);
			case 25:
				return setEnvironmentCall(this, ((pair) args).car);
			case 26:
				return getMiscellaneousCall(this);
			case 27:
				return getTaxCall(this, ((pair) args).car);
			case 28:
				return unemploymentTaxCall(this);
			case 29:
				return operatorPredicateCall(this, ((pair) args).car);
			case 30:
				return taxPredicateCall(this, ((pair) args).car);
			case 31:
				return homeZipCall(this);
			case 32:
				return jstringPredicateCall(this, ((pair) args).car);
			case 33:
				return ifExpressionPredicateCall(this, ((pair) args).car);
			case 34:
				return evalToDoubleCall(this, ((pair) args).car);
			case 35:
				return setMiscellaneousCall(this, ((pair) args).car);
			case 36:
				return setPayPeriodsPerYearCall(this, ((pair) args).car);
			case 38:
				return setCurrentTaxCall(this, ((pair) args).car);
			case 39:
				return amountExpressionPredicateCall(this, ((pair) args).car);
			case 40:
				return usingCall(this, ((pair) args).car);
			case 41:
				return withinCall(this, ((pair) args).car, ((pair) args).cdr);
			case 42:
				return setFilingStatusCall(this, ((pair) args).car);
			case 43:
			{
				pair argList = (pair) args;
				return registerTaxCall(this, argList.car, ((pair) argList.cdr).car);
			}
			case 44:
				return logPredicateCall(this, ((pair) args).car);
			case 45:
				return jenvPredicateCall(this, ((pair) args).car);
			case 47:
				return taxesPredicateCall(this, ((pair) args).car);
			case 48:
				return setExemptionsCall(this, ((pair) args).car);
			case 49:
				return computeCall(this, ((pair) args).car);
			case 50:
				return expressionPredicateCall(this, ((pair) args).car);
			case 51:
				return yearlyCall(this, ((pair) args).car);
			case 52:
				return workZipCall(this);
			case 53:
				return getAuxiliaryCall(this);
			case 54:
				return companyZipCall(this);
			case 55:
				return setCompanyZipCall(this, ((pair) args).car);
			case 56:
				return utilsPredicateCall(this, ((pair) args).car);
			case 57:
				return tableExpressionPredicateCall(this, ((pair) args).car);
			case 58:
				return employeeFieldExpressionPredicateCall(this, ((pair) args).car);
			case 59:
				return andCall(this, args);
			case 60:
				return taxesForZipCall(this, ((pair) args).car);
			case 61:
				return setEarningsCall(this, ((pair) args).car);
			case 62:
				return setYtdEarningsCall(this, ((pair) args).car);
			case 63:
				return jdatePredicateCall(this, ((pair) args).car);
			case 64:
				return setYtdTaxCall(this, ((pair) args).car);
			case 65:
				return earningsCall(this);
			case 66:
				return unemploymentRateCall(this);
			default:
				return super.apply(args);
		}
	}
	
	/**
	 * Entry for loading the module dynamically. Touching this method runs the static block first,
	 * which already initializes the module, so this call then returns at once.
	 */
	public static void solretro_dlopen_init()
	{
		BgL_modulezd2initializa7ationz75(0, null);
	}
	
	/**
	 * Runs the init steps in a fixed order, at most once; the checksum test comes first and the
	 * once-only flag second.
	 */
	public static Object BgL_modulezd2initializa7ationz75(int checksum,
			byte[] from)
	{
		// The caller's checksum may only have bits that are also set in the module mask. Any other
		// bit reports a module-init error naming the caller. The value 0 passed by the static
		// block and by solretro_dlopen_init always passes.
		if (!fixnum.BgL_zd3fxzd3(
				foreign.BINT(bit.BgL_bitzd2andzd2(checksum, 494141073)).value, checksum))
			return error.BgL_modulezd2initzd2errorz00(
					foreign.jstring_to_bstring("scheme"), from);
		// Later calls stop here, so the globals set by BgL_toplevelzd2initzd2 are not reset again.
		if (BGl_requirezd2initializa7ationz75zzschemez00 == bbool.faux)
			return unspecified.unspecified;
		// Cleared before the steps run, so any init call made while they run also returns early.
		BGl_requirezd2initializa7ationz75zzschemez00 = bbool.faux;
		BgL_gczd2rootszd2initz00();
		BgL_libraryzd2moduleszd2initz00();
		// Constants must be read before evalInit, which uses __cnst[1] to __cnst[84] as the
		// binding names.
		BgL_cnstzd2initzd2();
		BgL_genericzd2initzd2();
		BgL_methodzd2initzd2();
		BgL_evalzd2initzd2();
		// Runs last and returns its result: it compiles the regexes and puts every global back to
		// its start value.
		return BgL_toplevelzd2initzd2();
	}
	
	/**
	 * Initializes each runtime module this code calls into, passing checksum 0 and this module's
	 * name as the caller.
	 */
	private static Object BgL_libraryzd2moduleszd2initz00()
	{
		number.BgL_modulezd2initializa7ationz75(0, foreign
				.jstring_to_bstring("scheme")); 
		equiv.BgL_modulezd2initializa7ationz75(0, foreign
				.jstring_to_bstring("scheme")); 
		error.BgL_modulezd2initializa7ationz75(0, foreign
				.jstring_to_bstring("scheme")); 
		eval.BgL_modulezd2initializa7ationz75(0, foreign
				.jstring_to_bstring("scheme")); 
		output.BgL_modulezd2initializa7ationz75(0, foreign
				.jstring_to_bstring("scheme")); 
		pairlist.BgL_modulezd2initializa7ationz75(0, foreign
				.jstring_to_bstring("scheme")); 
		string.BgL_modulezd2initializa7ationz75(0, foreign
				.jstring_to_bstring("scheme")); 
		hash.BgL_modulezd2initializa7ationz75(0, foreign
				.jstring_to_bstring("scheme")); 
		regexp.BgL_modulezd2initializa7ationz75(0, foreign
				.jstring_to_bstring("scheme")); 
		reader.BgL_modulezd2initializa7ationz75(0, foreign
				.jstring_to_bstring("scheme")); 
		fixnum.BgL_modulezd2initializa7ationz75(0, foreign
				.jstring_to_bstring("scheme")); 
		port.BgL_modulezd2initializa7ationz75(0, foreign
				.jstring_to_bstring("scheme"));
		evenv.BgL_modulezd2initializa7ationz75(0, foreign
				.jstring_to_bstring("scheme"));
		solretro.runtime.Ieee.symbol.BgL_modulezd2initializa7ationz75(0, foreign
				.jstring_to_bstring("scheme"));
		return unspecified.unspecified;
	}
	
	// Reads the constant symbols from stringCnstSource, filling __cnst from the last slot down.
	private static Object BgL_cnstzd2initzd2()
	{
		byte[] source = stringCnstSource;
		// Opens the whole constant text as one string port; each read below consumes one symbol.
		input_port inputPort = port.BgL_openzd2inputzd2stringz12z12(source, foreign.BINT(0),
				foreign.BINT(source.length));
		// Counts down from 84, so the first symbol in the text lands in the last slot and index 0
		// gets the final name.
		int index = 84;
		if (index == -1)
		{
			return unspecified.unspecified;
		}
		do
		{
			// One read per slot: 85 slots take the 85 names in the text.
			__cnst[index] = reader.read(inputPort, bbool.faux);
		}
		while (--index != -1);
		return unspecified.unspecified;
	}
	
	private static Object BgL_gczd2rootszd2initz00()
	{
		return unspecified.unspecified;
	}
	
	/**
	 * Compiles the three regexes, then resets the globals. Zips go to 0; companyZip, paydate, the
	 * environment, currentTax and zipHash go to #f; amounts go to real 0.0; the counts go to
	 * BINT(0); and pay periods go to 12.
	 */
	private static Object BgL_toplevelzd2initzd2()
	{
		pregexpUnemployment = regexp.pregexp(stringUnemploymentPattern, nil.nil);
		pregexpComma = regexp.pregexp(stringComma, nil.nil);
		pregexpDash = regexp.pregexp(stringDash, nil.nil);
		homeZip = 0;
		workZip = 0;
		companyZip = foreign.BFALSE;
		BgL_za2earningsza2z00 = realZero;
		exemptions = foreign.BINT(0);
		stateExemptions = foreign.BINT(0);
		BgL_za2ytdearningsza2z00 = realZero;
		BgL_za2ytdzd2taxza2zd2 = realZero;
		// Twelve pay periods per year until setPayPeriodsPerYear or the *payperiodsperyear* ref
		// changes it; earnings, annualized, yearly and one-time all scale by it.
		BgL_za2payperiodsperyearza2z00 = foreign.BINT(12);
		BgL_za2auxiliaryza2z00 = realZero;
		BgL_za2miscellaneousza2z00 = realZero;
		filingStatus = foreign.BINT(0);
		supplemental = foreign.BINT(0);
		unemploymentRate = realZero;
		paydate = foreign.BFALSE;
		taxEnvironment = foreign.BFALSE;
		usingWorkRule = false;
		currentTax = foreign.BFALSE;
		zipHash = foreign.BFALSE;
		return unspecified.unspecified;
	}
	
	/**
	 * Copies the cells of head in order and links the last copy to tail, which is shared, not
	 * copied. The dummy first cell lets the loop append without a special case. A non-pair head
	 * returns tail itself. Example: (1 2) with (3) gives (1 2 3), and its last cell is the same
	 * object as tail.
	 */
	private static Object appendLists(Object head, Object tail)
	{
		pair dest = foreign.MAKE_PAIR(nil.nil, tail);
		Object rest = head;
		pair last = dest;
		if (!(rest instanceof pair))
		{
			return dest.cdr;
		}
		do
		{
			pair tmp = foreign.MAKE_PAIR(((pair) rest).car, tail);
			last.cdr = tmp;
			rest = ((pair) rest).cdr;
			last = tmp;
		}
		while (rest instanceof pair);
		return dest.cdr;
	}
	
	/**
	 * Turns a byte-string tax name into the Java String that Taxes.get expects.
	 */
	private static String BgL_bzd2ze3jz31(byte[] bstring)
	{
		return Utils.bstring_to_jstring(bstring);
	}
	
	/**
	 * Stores the zip read by homezip, resident? and restax, and returns it unchanged.
	 */
	public static int setHomeZip
		(int zip)
	{
		homeZip = zip;
		return zip;
	}
	/**
	 * Stores the zip read by workzip and worktax, and returns it unchanged.
	 */
	public static int setWorkZip
		(int zip)
	{
		workZip = zip;
		return zip;
	}
	/**
	 * Stores the per-period amount read by earnings(), one-time and the *earnings* ref, boxed as a
	 * real.
	 */
	public static float setEarnings
		(float value)
	{
		BgL_za2earningsza2z00 = foreign.FLOAT_TO_REAL(value);
		return value;
	}
	/**
	 * Yearly earnings: the per-period *earnings* scaled by *payperiodsperyear*. For example, 500.0
	 * per period with 12 periods gives 6000.0.
	 */
	public static Object earnings ()
	{
		return number.BgL_2za2za2 (BgL_za2earningsza2z00, BgL_za2payperiodsperyearza2z00);
	}
	/**
	 * Stored as a real even though toplevel init starts it as BINT(0); stateExemptions and
	 * filingStatus follow the same pattern.
	 */
	public static float setExemptions
		(float value)
	{
		exemptions = foreign.FLOAT_TO_REAL(value);
		return value;
	}
	public static float setStateExemptions
		(float value)
	{
		stateExemptions = foreign.FLOAT_TO_REAL(value);
		return value;
	}
	/**
	 * Year-to-date earnings, boxed as a real and read by the *ytdearnings* ref.
	 */
	public static float setYTDEarnings
		(float value)
	{
		BgL_za2ytdearningsza2z00 = foreign.FLOAT_TO_REAL(value);
		return value;
	}
	/**
	 * Year-to-date tax, which yearly and one-time subtract before clamping at 0.
	 */
	public static float setYTDTax
		(float value)
	{
		BgL_za2ytdzd2taxza2zd2 = foreign.FLOAT_TO_REAL(value);
		return value;
	}
	/**
	 * Boxed as a fixnum, unlike the float setters; setPayPeriodsPerYearCall likewise accepts only
	 * a bint.
	 */
	public static int setPayPeriodsPerYear
		(int value)
	{
		BgL_za2payperiodsperyearza2z00 = foreign.BINT(value);
		return value;
	}
	/**
	 * Logs the change as old => new, stores the new real, and forwards it to the Environment when
	 * one is set, so rules and Tax.Value see the same figure.
	 */
	public static float setAuxiliary
		(float value)
	{
		{
			// Logged before the store, so the first value in the message is the previous one.
			Log.println(
					Utils.bstring_to_jstring(
					output.format(
							stringAuxiliaryFormat,
							foreign.MAKE_PAIR(
							BgL_za2auxiliaryza2z00,
							foreign.MAKE_PAIR(foreign.FLOAT_TO_REAL(value),nil.nil)))));
			BgL_za2auxiliaryza2z00 = foreign.FLOAT_TO_REAL(value);
			if ((taxEnvironment != bbool.faux))
			{
				// The boxed result of setAux is discarded; only the call matters.
				foreign.FLOAT_TO_REAL(((Environment) taxEnvironment).setAux(
						value));
				return value;
			}
			else
			{
				return value;
			}
		}
	}
	/**
	 * The cast expects *auxiliary* to hold a real, as setAuxiliary and toplevel init leave it; the
	 * *auxiliary* ref lets a rule store any value there.
	 */
	public static float getAuxiliary ()
	{
		return foreign.REAL_TO_FLOAT((real) (BgL_za2auxiliaryza2z00));
	}
	/**
	 * Same steps as setAuxiliary for *miscellaneous*: log old => new, store, then forward to the
	 * Environment through setMisc when one is set.
	 */
	public static float setMiscellaneous
		(float value)
	{
		{
			Log.println(
					Utils.bstring_to_jstring(
					output.format(
							stringMiscFormat,
							foreign.MAKE_PAIR(
							BgL_za2miscellaneousza2z00,
							foreign.MAKE_PAIR(
							foreign.FLOAT_TO_REAL(value),nil.nil)))));
			BgL_za2miscellaneousza2z00 = foreign.FLOAT_TO_REAL(value);
			if ((taxEnvironment != bbool.faux))
			{
				foreign.FLOAT_TO_REAL(((Environment) taxEnvironment).setMisc(value));
				return value;
			}
			else
			{
				return value;
			}
		}
	}
	public static float getMiscellaneous ()
	{
		return foreign.REAL_TO_FLOAT((real) (BgL_za2miscellaneousza2z00));
	}
	/**
	 * Stores the filing status as a real, although the value is a status code.
	 */
	public static float setFilingStatus
		(float value)
	{
		filingStatus = foreign.FLOAT_TO_REAL(value);
		return value;
	}
	/**
	 * Stores the Scheme booleans #t or #f and returns the Java argument unchanged.
	 */
	public static boolean setSupplemental
		(boolean value)
	{
		if (value)
		{
			supplemental = bbool.vrai;
			return value;
		}
		else
		{
			supplemental = bbool.faux;
			return value;
		}
	}
	public static int homezip()
	{
		return homeZip;
	}
	public static int workzip()
	{
		return workZip;
	}
	/**
	 * Boxes the zip so it can serve directly as a zipHash key and be told apart from the #f
	 * meaning unset.
	 */
	public static int setCompanyZip(int zip)
	{
		companyZip = foreign.BINT(zip);
		return zip;
	}
	
	/**
	 * Returns the boxed zip, or #f before setCompanyZip; companyzip below returns the same value.
	 */
	public static Object getCompanyZip()
	{
		return companyZip;
	}
	public static Object companyzip()
	{
		return companyZip;
	}
	/**
	 * Stores the rate as a real; getUnemploymentRate and the unemploymentrate procedure read it
	 * back as float.
	 */
	public static float setUnemploymentRate(float rate)
	{
		unemploymentRate = foreign.FLOAT_TO_REAL(rate);
		return rate;
	}
	/**
	 * Every later Taxes.get lookup in getTax, compute, companyState and the rule getters uses this
	 * date.
	 */
	public static Date setPaydate(Date date)
	{
		paydate = date;
		return date;
	}
	/**
	 * Stores the Environment that compute, setAuxiliary and setMiscellaneous use; #f until this is
	 * called.
	 */
	public static Environment setEnvironment(Environment env)
	{
		taxEnvironment = env;
		return env;
	}
	public static float getUnemploymentRate()
	{
		return foreign.REAL_TO_FLOAT((real) unemploymentRate);
	}
	/**
	 * Interns the name as a symbol, which resident? compares with memq. worktax and restax instead
	 * cast currentTax to a byte string.
	 */
	public static String setCurrentTax(String taxName)
	{
		currentTax = foreign.string_to_symbol(Utils.jstring_to_bstring(taxName));
		return taxName;
	}
	/**
	 * True when currentTax is among the taxes registered for homeZip. A home zip with no entry
	 * gives false. A tax name string, as taxNamesForZip sets it, is interned first.
	 */
	public static boolean BgL_residentzf3zf3 ()
	{
		Object taxes;
		// zipHash is cast to a table, so registerTax must have run since the last clearZips.
		taxes =
			hash.BgL_hashtablezd2getzd2 ((struct) (zipHash),
			foreign.BINT(homeZip));
		if ((taxes == bbool.faux))
		{
			return false;
		}
		else
		{
			// memq compares identity, which works because registerZip and string_to_symbol both
			// intern a name to the same symbol.
			return foreign.CBOOL(pairlist.memq(currentTax instanceof byte[]
					? foreign.string_to_symbol((byte[]) currentTax) : currentTax, taxes));
		}
	}
	/**
	 * True when a tax registered for the company zip has exactly the name companyState() returns.
	 * Example: a zip holding XX and XX Unemployment gives state XX, which member finds among the
	 * copied names, so the result is true. A zip holding only XX Unemployment gives false.
	 */
	public static boolean BgL_companyzd2residentzf3z21 ()
	{
		if ((companyZip == bbool.faux))
		{
			// error.error reports the missing company zip before any lookup is tried.
			error.error(stringNoCompanyZipMsg, foreign.BFALSE, foreign.BFALSE);
		}
		{
			Object taxes;
			taxes =
				hash.BgL_hashtablezd2getzd2 ((struct) (zipHash), companyZip);
			if ((taxes instanceof pair))
			{
				// Symbols are copied to strings because companyState returns a string and member
				// compares by content.
				pair rootPair = foreign.MAKE_PAIR(string.BgL_stringzd2copyzd2(((symbol) ((pair) taxes).car).string), nil.nil);
				pair currentPair = rootPair;
				for (Object rest = ((pair) taxes).cdr; rest != nil.nil; rest = ((pair) rest).cdr)
				{
					pair nextPair = foreign.MAKE_PAIR(string.BgL_stringzd2copyzd2(((symbol) ((pair) rest).car).string), nil.nil);
					currentPair.cdr = nextPair;
					currentPair = nextPair;
				}
				return foreign.CBOOL(pairlist.member (companyState(), rootPair));
			}
			else
			{
				// A zip without a list compares against the empty list, giving false.
				return foreign.CBOOL(pairlist.member (companyState(), nil.nil));
			}
		}
	}
	/**
	 * True when the work zip lists at least one tax of the same type as the current tax, ignoring
	 * case; the current tax counts itself if it is registered there. currentTax must be a name
	 * byte string, as taxNamesForZip leaves it, and zipHash must be a table.
	 */
	public static boolean worktax()
	{
		Object taxes = hash.BgL_hashtablezd2getzd2((struct) (zipHash),
				foreign.BINT(workZip));
		Object names;
		// Tax symbols become fresh byte strings because BgL_getzd2taxzd2 takes a byte string.
		if (taxes instanceof pair)
		{
			pair rootPair = foreign.MAKE_PAIR(string.BgL_stringzd2copyzd2(((symbol) ((pair) taxes).car).string), nil.nil);
			pair currentPair = rootPair;
			for (Object rest = ((pair) taxes).cdr; rest != nil.nil; rest = ((pair) rest).cdr)
			{
				pair nextPair = foreign.MAKE_PAIR(string.BgL_stringzd2copyzd2(((symbol) ((pair) rest).car).string), nil.nil);
				currentPair.cdr = nextPair;
				currentPair = nextPair;
			}
			names = rootPair;
		}
		else
		{
			names = nil.nil;
		}
		// keep the taxes of the same type as the current tax
		pair dest = foreign.MAKE_PAIR(foreign.BFALSE, nil.nil);
		pair last = dest;
		Object o = names;
		while (o != nil.nil)
		{
			Object tax = ((pair) o).car;
			// Both taxes are looked up at paydate for every candidate; only their type strings are
			// compared.
			if (!foreign.strcicmp(Utils.jstring_to_bstring(((Tax) BgL_getzd2taxzd2((byte[]) currentTax)).getTaxType()),
					Utils.jstring_to_bstring(((Tax) BgL_getzd2taxzd2((byte[]) tax)).getTaxType())))
			{
				o = ((pair) o).cdr;
				continue;
			}
			pair tmp = foreign.MAKE_PAIR(((pair) o).car, nil.nil);
			last.cdr = tmp;
			last = tmp;
			o = ((pair) o).cdr;
		}
		// Only whether the filtered list is empty matters; the collected names are not returned.
		if (dest.cdr != nil.nil)
			return true;
		return false;
	}
    
	/**
	 * Same test as worktax, run against the home zip: true when a tax of the current tax's type is
	 * registered there. The same preconditions on currentTax and zipHash hold.
	 */
	public static boolean restax()
	{
		Object taxes = hash.BgL_hashtablezd2getzd2((struct) (zipHash),
				foreign.BINT(homeZip));
		Object names;
		if (taxes instanceof pair)
		{
			pair rootPair = foreign.MAKE_PAIR(string.BgL_stringzd2copyzd2(((symbol) ((pair) taxes).car).string), nil.nil);
			pair currentPair = rootPair;
			for (Object rest = ((pair) taxes).cdr; rest != nil.nil; rest = ((pair) rest).cdr)
			{
				pair nextPair = foreign.MAKE_PAIR(string.BgL_stringzd2copyzd2(((symbol) ((pair) rest).car).string), nil.nil);
				currentPair.cdr = nextPair;
				currentPair = nextPair;
			}
			names = rootPair;
		}
		else
		{
			names = nil.nil;
		}
		// keep the taxes of the same type as the current tax
		pair dest = foreign.MAKE_PAIR(foreign.BFALSE, nil.nil);
		pair last = dest;
		Object o = names;
		while (o != nil.nil)
		{
			Object tax = ((pair) o).car;
			if (!foreign.strcicmp(Utils.jstring_to_bstring(((Tax) BgL_getzd2taxzd2((byte[]) currentTax)).getTaxType()),
					Utils.jstring_to_bstring(((Tax) BgL_getzd2taxzd2((byte[]) tax)).getTaxType())))
			{
				o = ((pair) o).cdr;
				continue;
			}
			pair tmp = foreign.MAKE_PAIR(((pair) o).car, nil.nil);
			last.cdr = tmp;
			last = tmp;
			o = ((pair) o).cdr;
		}
		return dest.cdr != nil.nil;
	}
	/**
	 * Evaluates another tax's rule from inside a rule. The rule kind follows usingWorkRule, so a
	 * work rule that calls use checks the named tax's work rule, and a home rule checks its home
	 * rule. An empty rule reads as #t for work and #f for home, and any value but #f is true.
	 */
	public static boolean use(byte[] taxName)
	{
		return foreign.CBOOL(BgL_evalzd2stringzd2(lightCall(
                ((!usingWorkRule)?getHomeRuleEnv:getWorkRuleEnv),
                taxName)));
	}
	/**
	 * True when the zip has at least one of the given taxes. The comparison is memq against the
	 * stored interned symbols, so taxes must hold symbols, not strings. A zip with no entry gives
	 * false.
	 */
	public static boolean within(int zip, Object taxes)
	{
		Object zipTaxes;
		{
			Object found;
			found =
				hash.BgL_hashtablezd2getzd2 ((struct) (zipHash),
				foreign.BINT(zip));
			// A zip with no entry counts as an empty list, so the intersection is empty and the
			// answer false.
			if ((found == bbool.faux))
			{
				zipTaxes = nil.nil;
			}
			else
			{
				zipTaxes = found;
			}
		}
		// Only emptiness is tested, so the reversed order intersection returns does not matter
		// here.
		if ((intersection(zipTaxes, taxes) == nil.nil))
		{
			return false;
		}
		else
		{
			return true;
		}
	}
	/**
	 * True for the empty list; stops at the first #f and returns false. Only #f counts as false,
	 * so a list of 0 and an empty string is true. Example: (#t 5 #f) returns false at the third
	 * item.
	 */
	public static boolean And (Object list)
	{
		Object iterator = list;
			if(iterator != nil.nil)
			{
				do
				{
					if(((pair)iterator).car == bbool.faux)
					{
						return false;
					}
					iterator = ((pair)iterator).cdr;
				} while(iterator != nil.nil);
			}
			return true;
	}
	/**
	 * Wraps the script in (begin ...) and reads it as one form, so several forms run in order and
	 * the last value is returned. Evaluation uses the default environment, where evalInit bound
	 * this module's procedures. Example: "(define x 2.0) x" becomes "(begin (define x 2.0) x)" and
	 * yields 2.0.
	 */
	private static Object evaluate(String script)
	{
		byte[] body = foreign.string_append_3 (stringBeginPrefix, Utils.jstring_to_bstring(script), stringCloseParen);
		Object expr = reader.read (port.BgL_openzd2inputzd2stringz00 (body,
                foreign.BINT(0), foreign.BINT(body.length)), foreign.BFALSE);
		return eval.eval (expr, eval.BgL_defaultzd2environmentzd2 ());
	}
	public static double evalToDouble(String scriptStr)
	{
		Object result = evaluate(scriptStr);
		// The script must yield a number. Passing it through number.BgL_2zf2zf2 with realOne gives
		// a real that the cast then unwraps.
		return ((real)number.BgL_2zf2zf2(result, realOne)).value;
	}
	public static String evalToString(String scriptStr)
	{
		Object result = evaluate(scriptStr);
		// Formats the result with ~a, so a string result comes out without quotes.
		return Utils.bstring_to_jstring(output.format(
						stringTildeA, foreign.MAKE_PAIR(result, nil.nil)));
	}
	/**
	 * Adds one on the fixnum path when x is a bint and on the generic number path otherwise; it
	 * steps the counters in range expansion and array filling.
	 */
	private static Object add1(Object x)
	  {
                if(! (x instanceof bint))
                    return number.BgL_2zb2zb2 (foreign.BINT(1),(x));
                else
                    return foreign.SAFE_PLUS_FX (1,((bint) x).value );
          }
	
    /**
     * Binds the rule text as current input and calls evalFromInputProc, which reads and evaluates
     * only the first expression; text after that expression is not evaluated.
     */
    private static Object BgL_evalzd2stringzd2(byte[] source)
	{
		return port.BgL_withzd2inputzd2fromzd2stringzd2 (source, evalFromInputProc);
	}
	
	/**
	 * Keeps the items of first that memq finds in second, consing each onto the front, so the
	 * result comes out reversed. Example: (a b c) and (c a) give (c a).
	 */
	private static Object intersection(Object first, Object second)
	{
		Object result = nil.nil;
		Object rest = first;
		if (rest == nil.nil)
		{
			return result;
		}
		do
		{
			Object next = ((pair) rest).cdr;
			if (pairlist.memq(((pair) rest).car, second) != bbool.faux)
			{
				result = foreign.MAKE_PAIR(((pair) rest).car, result);
			}
			rest = next;
		}
		while (rest != nil.nil);
		return result;
	}
	
	/**
	 * #f, which hashtable-get returns for a missing key, becomes the empty list. Example: (a b a
	 * c) gives (b a c), because the first a has a later copy.
	 */
	private static Object BgL_keepzd2uniquezd2(Object items)
	{
		if (items == bbool.faux)
		{
			return nil.nil;
		}
		Object result = nil.nil;
		Object rest = items;
		if (rest == nil.nil)
		{
			return pairlist.reverse(result);
		}
		do
		{
			Object item = ((pair) rest).car;
			Object next = ((pair) rest).cdr;
			// an item is kept only at its last occurrence
			if (pairlist.member(item, ((pair) rest).cdr) == bbool.faux)
			{
				result = foreign.MAKE_PAIR(item, result);
			}
			rest = next;
		}
		while (rest != nil.nil);
		return pairlist.reverse(result);
	}
	
	/**
	 * Fills a Java array with as many slots as the list has items, converting each byte string and
	 * writing #f items as empty strings. An empty list gives a zero-length array.
	 */
	private static Object BgL_listzd2ze3jstringza2z93(Object items)
	{
		String[] result = new String[pairlist.length(items)];
		Object index = foreign.BINT(0);
		Object rest = items;
		if (rest == nil.nil)
		{
			return result;
		}
		do
		{
			Object item = ((pair) rest).car;
			result[((bint) index).value] = Utils.bstring_to_jstring((byte[]) (item == bbool.faux ? stringEmpty : item));
			Object next = ((pair) rest).cdr;
			index = add1(index);
			rest = next;
		}
		while (rest != nil.nil);
		return result;
	}
	
	/**
	 * Concatenates the byte strings with the separator between them. (a b c) with "," gives
	 * "a,b,c"; a single item is returned as it stands, and an empty list gives the empty string.
	 */
	private static Object BgL_stringzd2joinzd2(Object items, byte[] separator)
	{
		if (items != nil.nil)
		{
			Object joined = ((pair) items).car;
			Object rest = ((pair) items).cdr;
			if (rest == nil.nil)
			{
				return joined;
			}
			do
			{
				Object next = ((pair) rest).cdr;
				joined = foreign.string_append_3((byte[]) joined, separator, (byte[]) ((pair) rest).car);
				rest = next;
			}
			while (rest != nil.nil);
			return joined;
		}
		return stringEmpty;
	}
	
	// Expands "low-high" (or a single number) into the list of numbers it covers.
	private static Object BgL_rangezd2ze3listz31(Object range)
	{
		// Splitting on the dash gives one piece for "7" and two for "12-14".
		Object bounds = regexp.BgL_pregexpzd2splitzd2(pregexpDash, (byte[]) range);
		Object upper;
		// With no dash, the one number serves as both bounds, so "7" expands to (7).
		if (1 >= pairlist.length(bounds))
		{
			upper = ((pair) bounds).car;
		}
		else
		{
			upper = ((pair) ((pair) bounds).cdr).car;
		}
		// Both bounds are read in base 10.
		Object end = number.BgL_stringzd2ze3numberz31((byte[]) upper, foreign.BINT(10));
		Object result = nil.nil;
		// The loop stops once n passes end through number.BgL_2ze3ze3, the same test yearly uses
		// where its integer branch checks > 0, so the upper bound is included. "12-14" gives (12
		// 13 14), and "14-12" gives ().
		for (Object n = number.BgL_stringzd2ze3numberz31((byte[]) ((pair) bounds).car, foreign.BINT(10));
				!number.BgL_2ze3ze3(n, end); n = add1(n))
		{
			result = foreign.MAKE_PAIR(n, result);
		}
		return pairlist.reverse(result);
	}
	
	// Expands a comma separated list of zip ranges into a list of zip codes.
	private static Object BgL_za7ipzd2stringzd2ze3listz44(byte[] zips)
	{
		// Example: "10-12,20" gives (10 11 12 20). Overlapping ranges keep their duplicates here,
		// and registerZip skips them later.
		Object result = nil.nil;
		Object parts = regexp.BgL_pregexpzd2splitzd2(pregexpComma, zips);
		if (parts == nil.nil)
		{
			return result;
		}
		do
		{
			Object next = ((pair) parts).cdr;
			result = appendLists(result, BgL_rangezd2ze3listz31(((pair) parts).car));
			parts = next;
		}
		while (parts != nil.nil);
		return result;
	}
	
	/**
	 * Drops the whole table. The zip lookups cast zipHash to a table, so registerTax must run
	 * again before resident?, worktax and the others are called.
	 */
	public static boolean clearZips()
	{
		zipHash = foreign.BFALSE;
		return true;
	}
	
	/**
	 * Puts the interned tax symbol at the front of the zip's list. Registering the same tax for
	 * the same zip again returns #f and leaves the list unchanged. Example: registering A then B
	 * for zip 10 stores (B A).
	 */
	private static Object BgL_registerzd2za7ipz75 (Object zip,
		byte[] taxName)
	{
		symbol taxSymbol = foreign.string_to_symbol(taxName);
		Object existing =
			hash.BgL_hashtablezd2getzd2 ((struct) (zipHash), zip);
		if ((existing != bbool.faux))
		{
			if(pairlist.memq(taxSymbol, existing) != bbool.faux)
				return foreign.BFALSE;
			else
				return hash.BgL_hashtablezd2putz12zc0 ((struct) (zipHash),
						zip,
						foreign.MAKE_PAIR(taxSymbol, existing));
		}
		else
		{
			return hash.BgL_hashtablezd2putz12zc0 ((struct) (zipHash), zip,
					foreign.MAKE_PAIR(taxSymbol, nil.nil));
		}
	}
	
	/**
	 * Creates the table on first use, expands the comma-separated ranges and registers the tax
	 * under each zip. Always returns 0, even when the ranges give no zips. Example: ("10-11,20",
	 * "A") puts A under 10, 11 and 20.
	 */
	public static int registerTax(String zipRanges, String taxName)
	{
		if (zipHash == bbool.faux)
		{
			// Created lazily, so clearZips followed by registerTax starts from an empty table.
			zipHash = hash.BgL_createzd2hashtablezd2(realBucketExpansion, fixnum.BgL_zd3fxzd2envz01,
					foreign.BFALSE, foreign.BINT(10), foreign.BINT(16384), foreign.BINT(20000), (symbol) __cnst[0]);
		}
		byte[] name = Utils.jstring_to_bstring(taxName);
		Object zips = BgL_za7ipzd2stringzd2ze3listz44(Utils.jstring_to_bstring(zipRanges));
		if (!(zips instanceof pair))
		{
			return 0;
		}
		do
		{
			BgL_registerzd2za7ipz75(((pair) zips).car, name);
			zips = ((pair) zips).cdr;
		}
		while (zips instanceof pair);
		return 0;
	}
	
	/**
	 * Returns the zip's tax names as fresh byte strings, newest registration first, with repeats
	 * removed. A zip without an entry gives the empty list.
	 */
	private static Object BgL_getzd2taxzd2namesz00 (Object zip)
	{
        Object taxes;
        taxes =
            BgL_keepzd2uniquezd2 (hash.BgL_hashtablezd2getzd2 ((struct) (zipHash),
            zip));
        {
            if (taxes != nil.nil)
                {
                pair rootPair = foreign.MAKE_PAIR (string.BgL_stringzd2copyzd2 (
                    ((symbol) (((pair) taxes).car)).string),
                    nil.nil);
                pair currentPair = rootPair;
                Object rest = ((pair) taxes).cdr;
                while(rest != nil.nil)
                    {
                        pair nextPair = foreign.MAKE_PAIR (string.BgL_stringzd2copyzd2 (
                            ((symbol) (((pair) rest).car)).string),
                            nil.nil);
                        currentPair.cdr = nextPair;
                        currentPair = nextPair;
                        rest = ((pair) rest).cdr;
                    }
                return rootPair;
            }
            else
                return nil.nil;
        }
    }

	/**
	 * Looks the tax up by name in Taxes.getCurrent() as of paydate; the cast expects paydate to
	 * hold the Date that setPaydate stores.
	 */
	public static Object BgL_getzd2taxzd2(byte[] taxName)
	{
		return Taxes.getCurrent().get(Utils.bstring_to_jstring(taxName), (Date) paydate);
	}
	
	/**
	 * Reads the named tax's work rule as of paydate. An empty rule becomes "#t", so such a tax
	 * applies in every work zip it is registered for.
	 */
	private static byte[] BgL_getzd2workzd2rulez00
		(Object taxName)
		{
			byte[] rule = Utils.jstring_to_bstring(Taxes.getCurrent().get(
					BgL_bzd2ze3jz31((byte[]) taxName), (Date) paydate)
					.getWorkRule());
			if (!foreign.solretro_strcmp(rule, stringEmpty))
			{
				return rule;
			}
			return stringTrue;
		}
	
	/**
	 * Body for index 37, reached only through lightCall.
	 */
	private static byte[] getWorkRuleCall
		(procedure self,
			byte[] taxName)
		{
			return BgL_getzd2workzd2rulez00(taxName);
		}
	
	/**
	 * Reads the named tax's home rule as of paydate. An empty rule becomes "#f", so such a tax is
	 * never picked through the home zip.
	 */
	private static byte[] BgL_getzd2homezd2rulez00
		(Object taxName)
		{
			byte[] rule = Utils.jstring_to_bstring(Taxes.getCurrent().get(
					BgL_bzd2ze3jz31((byte[]) taxName), (Date) paydate)
					.getHomeRule());
			if (!foreign.solretro_strcmp(rule, stringEmpty))
			{
				return rule;
			}
			return stringFalse;
		}
	
	/**
	 * Body for index 46, reached only through lightCall.
	 */
	private static byte[] getHomeRuleCall
		(procedure self,
			byte[] taxName)
		{
			return BgL_getzd2homezd2rulez00(taxName);
		}
	
	/**
	 * Picks the taxes for an employee who works in one zip and lives in another. Both zips go into
	 * the globals first, so rules can read them. Each work-zip tax's work rule and each home-zip
	 * tax's home rule then runs with currentTax and usingWorkRule set. The passing names are
	 * joined work first, then home, with each repeated name kept at its last place. Example: work
	 * A and B pass and home B and C pass, giving "A,B,C".
	 */
	public static String taxNamesForZip(int workZipCode, int homeZipCode)
	{
		Object workNames = BgL_getzd2taxzd2namesz00(foreign.BINT(workZipCode));
		Object homeNames = BgL_getzd2taxzd2namesz00(foreign.BINT(homeZipCode));
		homeZip = homeZipCode;
		workZip = workZipCode;
		// work zip taxes whose work rule holds
		pair workDest = foreign.MAKE_PAIR(foreign.BFALSE, nil.nil);
		pair workLast = workDest;
		Object workRest = workNames;
		while (workRest != nil.nil)
		{
			Object name = ((pair) workRest).car;
			// Stored as a byte string, which worktax and restax cast to and resident? interns
			// before comparing.
			currentTax = name;
			usingWorkRule = true;
			// Only #f rejects a tax; any other rule value keeps it.
			if (BgL_evalzd2stringzd2(BgL_getzd2workzd2rulez00(name)) == bbool.faux)
			{
				workRest = ((pair) workRest).cdr;
				continue;
			}
			pair tmp = foreign.MAKE_PAIR(((pair) workRest).car, nil.nil);
			workLast.cdr = tmp;
			workLast = tmp;
			workRest = ((pair) workRest).cdr;
		}
		Object workTaxes = workDest.cdr;
		// home zip taxes whose home rule holds
		pair homeDest = foreign.MAKE_PAIR(foreign.BFALSE, nil.nil);
		pair homeLast = homeDest;
		Object homeRest = homeNames;
		while (homeRest != nil.nil)
		{
			Object name = ((pair) homeRest).car;
			currentTax = name;
			usingWorkRule = false;
			if (BgL_evalzd2stringzd2(BgL_getzd2homezd2rulez00(name)) == bbool.faux)
			{
				homeRest = ((pair) homeRest).cdr;
				continue;
			}
			pair tmp = foreign.MAKE_PAIR(((pair) homeRest).car, nil.nil);
			homeLast.cdr = tmp;
			homeLast = tmp;
			homeRest = ((pair) homeRest).cdr;
		}
		// Duplicates across the two lists are removed only after appending, so a tax that passes
		// in both zips appears once, at its place in the home list.
		Object joined = BgL_stringzd2joinzd2(BgL_keepzd2uniquezd2(appendLists(workTaxes, homeDest.cdr)), stringComma);
		if (joined == bbool.faux)
		{
			return Utils.bstring_to_jstring(stringEmpty);
		}
		return Utils.bstring_to_jstring((byte[]) joined);
	}
	
	/**
	 * Registered tax names for one zip as a Java array, with no rules evaluated; an unregistered
	 * zip gives an empty array.
	 */
	public static String[] taxesForZip(int zip)
	{
		return (String[]) BgL_listzd2ze3jstringza2z93(BgL_getzd2taxzd2namesz00(foreign.BINT(zip)));
	}
	
	/**
	 * Evaluates rule text against the current globals and reports whether its first expression
	 * gives anything other than #f.
	 */
	public static boolean applyRule(String rule)
	{
		return foreign.CBOOL(BgL_evalzd2stringzd2(Utils.jstring_to_bstring(rule)));
	}
	
	/**
	 * Takes the smaller of *earnings* and the ytdEarnings argument less *ytd-tax*, and returns it
	 * scaled by *payperiodsperyear* when it is positive, else 0.0. Example: earnings 500, argument
	 * 2000 and ytd tax 1800 give the smaller value 200, then 2400 with 12 periods.
	 */
	public static double BgL_onezd2timezd2(Object ytdEarnings)
	{
		Object smaller = number.BgL_2minz00(BgL_za2earningsza2z00, 
				number.BgL_2zd2zd2(ytdEarnings, BgL_za2ytdzd2taxza2zd2));
		// An integer result is tested with a plain > 0; a real one goes through number.BgL_2ze3ze3
		// against 0.
		if(smaller instanceof bint)
		{
			if(((bint)smaller).value > 0)
			{
				return foreign.FLOAT_TO_DOUBLE(foreign.REAL_TO_FLOAT((real) number.BgL_2za2za2(
						BgL_za2payperiodsperyearza2z00, foreign.FLOAT_TO_REAL((float) ((bint) smaller).value))));
			}
			else
			{
				return 0.0;
			}
		}
		else if(number.BgL_2ze3ze3(smaller, foreign.BINT(0)))
		{
			// The amount passes through float before and after scaling, so the result carries only
			// float precision.
			return foreign.FLOAT_TO_DOUBLE(foreign.REAL_TO_FLOAT((real) number.BgL_2za2za2(
					BgL_za2payperiodsperyearza2z00, foreign.FLOAT_TO_REAL(foreign.REAL_TO_FLOAT((real) smaller)))));
		}
		else
		{
			return 0.0;
		}
	}
	
	/**
	 * Takes the smaller of the per-period share of amount and amount less *ytd-tax*, and clamps it
	 * at 0. Example: amount 1200, 12 periods and ytd tax 1000 give 100 and 200, so 100. With ytd
	 * tax 1250 the second value is negative and the result is 0.0.
	 */
	public static double yearly(Object amount)
	{
		{
			Object smaller = number.BgL_2minz00(
					number.BgL_2zf2zf2(amount, BgL_za2payperiodsperyearza2z00), 
					number.BgL_2zd2zd2(amount, BgL_za2ytdzd2taxza2zd2));
			if(smaller instanceof bint)
			{
				if(((bint)smaller).value > 0)
				{
					return ((bint) smaller).value;
				}
				else
				{
					return 0.0;
				}
			}
			else if(number.BgL_2ze3ze3(smaller, foreign.BINT(0)))
			{
				return ((real) smaller).value;
			}
			else
			{
				return 0.0;
			}
		}
	}
	
	/**
	 * Scales a per-period amount by *payperiodsperyear*; 250.0 with 12 periods gives 3000.0.
	 */
	public static float annualized(float amount)
	  {
                return foreign.REAL_TO_FLOAT( (real) number.BgL_2za2za2 (BgL_za2payperiodsperyearza2z00,
                        foreign.FLOAT_TO_REAL(amount)));
          }
	
	// The state code is the first two letters of the company zip's "XX Unemployment" tax.
	public static Object companyState()
	  {
                // Reports the missing company zip first; the lookup below also needs zipHash to be
                // a table.
                if ((companyZip==bbool.faux))
                    error.error(stringNoCompanyZipMsg,
	             	  foreign.BFALSE, foreign.BFALSE);
                Object zipTaxes = hash.BgL_hashtablezd2getzd2 ((struct) (zipHash), companyZip);
                Object taxnames;
                if (!(zipTaxes instanceof pair))
                        taxnames = nil.nil;
                else
                    {
                        pair rootPair = foreign.MAKE_PAIR (string.BgL_stringzd2copyzd2 (((symbol) (((pair)
                              zipTaxes).car)).string), nil.nil);
                        pair currentPair = rootPair;
                        Object rest = ((pair) zipTaxes).cdr;
                        while(rest != nil.nil)
                            {
                                pair nextPair = foreign.MAKE_PAIR (string.BgL_stringzd2copyzd2(((symbol) (((pair)
                                    rest).car)).string), nil.nil);
                                currentPair.cdr = nextPair;
                                currentPair = nextPair;
                                rest = ((pair) rest).cdr;
                            }
                        taxnames = rootPair;
                    }
                
                Object taxObjects;
                if (taxnames != nil.nil)
                    {
                        Object firstName = ((pair) taxnames).car;
                        // Each registered name is resolved to its Tax at paydate, and the name the
                        // Tax itself reports is what gets tested.
                        pair rootPair = foreign.MAKE_PAIR (Taxes.getCurrent().get(
                            BgL_bzd2ze3jz31((byte[]) firstName), (Date) paydate), nil.nil);
                        pair currentPair = rootPair;
                        Object rest = ((pair) taxnames).cdr;
                        while(rest != nil.nil)
                            {
                                Object name = ((pair) rest).car;
                                pair nextPair = foreign.MAKE_PAIR (Taxes.getCurrent().get(
                                    BgL_bzd2ze3jz31((byte[]) name), (Date) paydate), nil.nil);
                                currentPair.cdr = nextPair;
                                currentPair = nextPair;
                                rest = ((pair) rest).cdr;
                            }
                        taxObjects = rootPair;
                    }
                else
                        taxObjects = nil.nil;
                
                {
                        pair rootPair = foreign.MAKE_PAIR (foreign.BFALSE, nil.nil);
                        pair currentPair = rootPair;
                        Object remaining = taxObjects;
                        while(remaining != nil.nil)
                                {
                                        byte[] taxName = Utils.jstring_to_bstring(((Tax) ((pair) remaining).car).getName());
                                        int length = taxName.length;
                                        boolean isUnemployment;
                                        // A name of 14 bytes or fewer cannot hold two letters, a
                                        // separator and the 12-byte word, so it is skipped before
                                        // the substring. Example: "XX Unemployment" has 15 bytes,
                                        // bytes 3 to 15 equal Unemployment, and the result is
                                        // "XX".
                                        if (length <= 14)
                                            isUnemployment = false;
                                        else
                                            isUnemployment = equiv.BgL_equalzf3zf3(stringUnemploymentWord,
                                                 foreign.c_substring(taxName, 3, length));
                                        if (isUnemployment)
                                            {
                                                pair nextPair = foreign.MAKE_PAIR (((pair) remaining).car, nil.nil);
                                                currentPair.cdr = nextPair;
                                                currentPair = nextPair;
                                            }
                                        remaining = ((pair) remaining).cdr;
                                }
                        
                        Object found = rootPair.cdr;
                        if (found != bbool.faux)
                            {
                                if (found instanceof pair)
                                    {
                                    // With several matches, the first in newest-registered order
                                    // decides.
                                    return foreign.c_substring(
                                        Utils.jstring_to_bstring(((Tax) ((pair) found).car).getName()), 0, 2);
                                }
                                return foreign.BFALSE;
                            }
                        // No match gives #f, which BgL_companyzd2residentzf3z21 then searches for
                        // among the names and does not find.
                        return foreign.BFALSE;
                    }
                
            }
	
	/**
	 * Logs the calculation name, asks the named Tax at paydate for its Value with the current
	 * Environment, logs the name with the result, and returns the result as float. The catch
	 * passes every throwable on unchanged through sneakyRethrow.
	 */
	public static float compute(byte[] calcName)
	{
		try
		{
			Log.println(Utils.bstring_to_jstring(
      		       output.format(stringSchemeComputeFormat,
					foreign.MAKE_PAIR(calcName,nil.nil))));
			real result = foreign.FLOAT_TO_REAL(
					Taxes.getCurrent().get(BgL_bzd2ze3jz31(calcName),
							(Date) paydate).Value(true, (Environment) taxEnvironment));
			Log.println(Utils.bstring_to_jstring(
                    output.format(stringSchemeResultFormat, 
               		 foreign.MAKE_PAIR(
               		 calcName,foreign.MAKE_PAIR(result,nil.nil)))));
            return foreign.REAL_TO_FLOAT(result);
		}
		catch (Throwable thrown)
		{
			throw sneakyRethrow(thrown);
		}
	}
	
	/**
	 * Returns the first registered name for the company zip that matches pregexpUnemployment, in
	 * newest-first order. With no match it prints a message naming the zip and returns #f. Unlike
	 * companyState, this tests the registered names and not the names the Tax objects report.
	 */
	public static Object unemploymenttax()
	  {
                if ((companyZip==bbool.faux))
                    error.error(stringNoCompanyZipMsg, stringSpace, stringSpace);
                for (Object names = BgL_getzd2taxzd2namesz00 (companyZip); names != nil.nil; names = ((pair) names).cdr)
                  {
                  	Object name = ((pair) names).car;
                    if (regexp.BgL_pregexpzd2matchzd2 (pregexpUnemployment, (byte []) name,
                        foreign.BINT(0), foreign.BINT(((byte[]) name).length)) != bbool.faux)
                        return ((pair) names).car;
                  }
                
                Utils.print(output.format(stringUnemploymentNotFoundFormat,
					foreign.MAKE_PAIR(companyZip,nil.nil)));
                return foreign.BFALSE;
          }
	/**
	 * Maps the employee-field symbols to numbers in __cnst order: *earnings* 0, *exemptions* 1,
	 * *stateexemptions* 2, *filingstatus* 3, on up to *unemployment-rate* 10. Any other symbol
	 * reports an error naming it.
	 */
	private static Object BgL_symbolzd2ze3fieldz31(Object field)
	  {
                if (field == ((symbol) __cnst[1]))
                      return foreign.BINT(0);
                else
                    if (field == ((symbol) __cnst[2]))
                          return foreign.BINT(1);
                    else
                        if (field == ((symbol) __cnst[3]))
                              return foreign.BINT(2);
                        else
                            if (field == ((symbol) __cnst[4]))
                                  return foreign.BINT(3);
                            else
                                if (field == ((symbol) __cnst[5]))
                                       return foreign.BINT(4);
                                else
                                    if (field == ((symbol) __cnst[6]))
                                          return foreign.BINT(5);
                                    else
                                        if (field == ((symbol) __cnst[7]))
                                              return foreign.BINT(6);
                                        else
                                            if (field == ((symbol) __cnst[8]))
                                                  return foreign.BINT(7);
                                            else
                                                if (field == ((symbol) __cnst[9]))
                                                      return foreign.BINT(8);
                                                else
                                                    if (field == ((symbol) __cnst[10]))
                                                          return foreign.BINT(9);
                                                    else
                                                        if (field == ((symbol) __cnst[11]))
                                                              return foreign.BINT(10);
                                                        else
                                                                return error.error(
                                                                        stringInvalidEmployeeFieldPrefix,
                                                                        field, foreign.BFALSE);
                        
            }
	
	// Turns a list of (tag value) pairs into "<tag>value</tag>" lines.
	private static Object xml(Object procnodes) {
		// #f, for a missing field, stays #f so that the caller substitutes an empty string.
		if (procnodes == bbool.faux) {
			return foreign.BFALSE;
		}
		if (procnodes != nil.nil) {
			pair dest = foreign.MAKE_PAIR(nil.nil, nil.nil);
			pair last = dest;
			for (Object o = procnodes; o != nil.nil; o = ((pair) o).cdr) {
				Object procnd = ((pair) o).car;
				// The tag is formatted once as "tag>" and used for both the opening and the
				// closing, so (rate 5) becomes "<rate>5</rate>" followed by a newline.
				byte[] tag = output.format(stringXmlTagFormat,
						foreign.MAKE_PAIR(((pair) procnd).car, nil.nil));
				pair tmp = foreign.MAKE_PAIR(output.format(stringXmlLineFormat, foreign
						.MAKE_PAIR(tag, foreign.MAKE_PAIR(
						((pair) ((pair) procnd).cdr).car,
						foreign.MAKE_PAIR(tag, nil.nil)))), nil.nil);
				last.cdr = tmp;
				last = tmp;
			}
			return string.BgL_stringzd2appendzd2(dest.cdr);
		} else {
			// An empty list joins to the empty string.
			return string.BgL_stringzd2appendzd2(nil.nil);
		}
	}
	
	/**
	 * Reads only the first datum of the text. A list goes on to BgL_listzd2interpretzd2; anything
	 * else reports Invalid sexp with the datum and the source text.
	 */
	public static Object interpret (String js)
	{
		Object expr =
			port.BgL_withzd2inputzd2fromzd2stringzd2 (Utils.jstring_to_bstring(js), reader.BgL_readzd2envzd2);
		if ((expr instanceof pair))
		{
			return BgL_listzd2interpretzd2 (expr);
		}
		else
		{
			return error.error(stringInvalidSexp, expr, Utils.jstring_to_bstring(js));
		}
	}
	/**
	 * Builds the Java expression tree from the leading symbol, recursing into child forms.
	 * Operator names are taken from symbols, and numbers are made inexact before being unwrapped
	 * as reals. Every throwable, including the cast errors a malformed form raises, is rethrown
	 * unchanged.
	 */
	private static Object BgL_listzd2interpretzd2 (Object exp)
	{
		try
		{
			Object op = ((pair) exp).car;
			// Form (amount x op value): the second element is not read; the operator is the third
			// element and the value the fourth.
			if(op == ((symbol) __cnst[12]))
			{
				Operator operator = new Operator(BgL_bzd2ze3jz31(string.BgL_stringzd2copyzd2(
						((symbol) ((pair) ((pair) ((pair) exp).cdr).cdr).car).string)));
				return new AmountExpression(operator,
						((real) number.BgL_exactzd2ze3inexactz31(
							((pair)((pair)((pair)((pair)(exp)).cdr).cdr).cdr).car)).value);
			}
			else if(op == ((symbol) __cnst[13]))
			{
				// Form (employeefield op field): the field symbol is mapped to a number, so
				// *filingstatus* gives 3.
				Operator operator = new Operator(BgL_bzd2ze3jz31(string.BgL_stringzd2copyzd2(
						((symbol) ((pair) ((pair) exp).cdr).car).string)));
				return new EmployeeFieldExpression(operator,
						((bint) BgL_symbolzd2ze3fieldz31(((pair) ((pair) ((pair) exp).cdr).cdr).car)).value);
			}
			else if(op == ((symbol) __cnst[14]))
			{
				Operator operator = new Operator(BgL_bzd2ze3jz31(string.BgL_stringzd2copyzd2(
						((symbol) ((pair) ((pair) ((pair) exp).cdr).cdr).car).string)));
				// Form (reference x op role): role is a byte string, and #f gives an empty role.
				Object role = ((pair) ((pair) ((pair) ((pair) (exp)).cdr).cdr).cdr).car;
				return new ReferenceExpression(operator,
						Utils.bstring_to_jstring((byte[]) (role == bbool.faux ? stringEmpty : role)));
			}
			else if(op == ((symbol) __cnst[15]))
			{
				// Form (container x op child ...): each child is interpreted in turn and added in
				// order; no children gives an empty container.
				ContainerExpression result = new ContainerExpression(new Operator(BgL_bzd2ze3jz31(
						string.BgL_stringzd2copyzd2(((symbol) ((pair) ((pair) ((pair) exp).cdr).cdr).car).string))));
				Object children = ((pair) ((pair) ((pair) (exp)).cdr).cdr).cdr;
				if (children == nil.nil)
				{
					return result;
				}
				do
				{
					result.Add((Expression) BgL_listzd2interpretzd2(((pair) children).car));
					children = ((pair) children).cdr;
				}
				while (children != nil.nil);
				return result;
			}
			else if(foreign.BOXED_EQ(op, (symbol) __cnst[16]) ||
					foreign.BOXED_EQ(op, (symbol) __cnst[17]))
			{
				// The if and ifexp symbols both build the same IfExpression, with children added
				// in order.
				IfExpression result = new IfExpression(new Operator(BgL_bzd2ze3jz31(
						string.BgL_stringzd2copyzd2(((symbol) ((pair) ((pair) ((pair) exp).cdr).cdr).car).string))));
				Object children = ((pair) ((pair) ((pair) (exp)).cdr).cdr).cdr;
				if (children == nil.nil)
				{
					return result;
				}
				do
				{
					result.Add((Expression) BgL_listzd2interpretzd2(((pair) children).car));
					children = ((pair) children).cdr;
				}
				while (children != nil.nil);
				return result;
			}
			else if(op == ((symbol) __cnst[18]))
			{
				Operator operator = new Operator(BgL_bzd2ze3jz31(string.BgL_stringzd2copyzd2(
						((symbol) ((pair) ((pair) ((pair) exp).cdr).cdr).car).string)));
				// Form (table x op entries container): the fifth element must interpret to a
				// ContainerExpression, built before the entries are read, and each entry is a list
				// of three numbers.
				TableExpression result = new TableExpression(operator,
						(ContainerExpression) BgL_listzd2interpretzd2(pairlist.BgL_listzd2refzd2(exp, 4)));
				Object entries = ((pair) ((pair) ((pair) ((pair) (exp)).cdr).cdr).cdr).car;
				if (entries == nil.nil)
				{
					return result;
				}
				do
				{
					Object e = ((pair) entries).car;
					result.Add(new TableEntry(
						((real) number.BgL_exactzd2ze3inexactz31 (((pair) e).car)).value,
						((real) number.BgL_exactzd2ze3inexactz31 (((pair) ((pair) e).cdr).car)).value,
						((real) number.BgL_exactzd2ze3inexactz31 (((pair) ((pair) ((pair) e).cdr).cdr).car)).value));
					entries = ((pair) entries).cdr;
				}
				while (entries != nil.nil);
				return result;
			}
			else if(op == ((symbol) __cnst[19]))
			{
				// missing (#f) string fields become empty strings
				Object nameField = ((pair) ((pair) exp).cdr).car;
				// Tax fields are read by position 1 to 16. String fields become empty when #f, and
				// flags pass through foreign.CBOOL, so any value but #f counts as true.
				String name = Utils.bstring_to_jstring((byte[]) (nameField == bbool.faux ? stringEmpty : nameField));
				Object schemeFormulaField = ((pair) ((pair) ((pair) exp).cdr).cdr).car;
				String schemeFormula = Utils.bstring_to_jstring((byte[]) (schemeFormulaField == bbool.faux ? stringEmpty : schemeFormulaField));
				// Field 3 is a list of (tag value) pairs turned into XML lines.
				Object xmlField = xml(((pair) ((pair) ((pair) ((pair) exp).cdr).cdr).cdr).car);
				String xmlInstructions = Utils.bstring_to_jstring((byte[]) (xmlField == bbool.faux ? stringEmpty : xmlField));
				Object publishedField = pairlist.BgL_listzd2refzd2(exp, 4);
				String published = Utils.bstring_to_jstring((byte[]) (publishedField == bbool.faux ? stringEmpty : publishedField));
				Object typeField = pairlist.BgL_listzd2refzd2(exp, 5);
				String taxType = Utils.bstring_to_jstring((byte[]) (typeField == bbool.faux ? stringEmpty : typeField));
				Object withheld = pairlist.BgL_listzd2refzd2(exp, 6);
				Object roundingRequired = pairlist.BgL_listzd2refzd2(exp, 7);
				Object roundingOptional = pairlist.BgL_listzd2refzd2(exp, 8);
				Object zipField = pairlist.BgL_listzd2refzd2(exp, 9);
				String zip = Utils.bstring_to_jstring((byte[]) (zipField == bbool.faux ? stringEmpty : zipField));
				Object effectiveDateField = pairlist.BgL_listzd2refzd2(exp, 10);
				String effectiveDate = Utils.bstring_to_jstring((byte[]) (effectiveDateField == bbool.faux ? stringEmpty : effectiveDateField));
				Object nonresident = pairlist.BgL_listzd2refzd2(exp, 11);
				Object homeRuleField = pairlist.BgL_listzd2refzd2(exp, 12);
				String homeRule = Utils.bstring_to_jstring((byte[]) (homeRuleField == bbool.faux ? stringEmpty : homeRuleField));
				Object workRuleField = pairlist.BgL_listzd2refzd2(exp, 13);
				String workRule = Utils.bstring_to_jstring((byte[]) (workRuleField == bbool.faux ? stringEmpty : workRuleField));
				Object beforeField = pairlist.BgL_listzd2refzd2(exp, 14);
				String before = Utils.bstring_to_jstring((byte[]) (beforeField == bbool.faux ? stringEmpty : beforeField));
				Object afterField = pairlist.BgL_listzd2refzd2(exp, 15);
				String after = Utils.bstring_to_jstring((byte[]) (afterField == bbool.faux ? stringEmpty : afterField));
				// The last field is kept as text written with ~s, so strings inside it keep their
				// quotes.
				Object formula = pairlist.BgL_listzd2refzd2(exp, 16);
				return new Tax(
						name,
						schemeFormula, xmlInstructions, published, taxType,
						foreign.CBOOL(withheld),
						foreign.CBOOL(roundingRequired),
						foreign.CBOOL(roundingOptional),
						zip, effectiveDate,
						foreign.CBOOL(nonresident),
						homeRule, workRule, before, after,
						Utils.bstring_to_jstring(output.format(stringTildeS,
								foreign.MAKE_PAIR(formula, nil.nil))));
			}
			else if(op == ((symbol) __cnst[20]))
			{
				// Form (taxes (x entry ...)): the head of the second element is skipped, and each
				// entry is a tax form without its leading symbol, rebuilt by consing the tax
				// symbol back on.
				Object taxList = ((pair) ((pair) ((pair) exp).cdr).car).cdr;
				Object taxes;
				if (taxList != nil.nil)
				{
					pair dest = foreign.MAKE_PAIR(nil.nil, nil.nil);
					pair last = dest;
					for (Object rest = taxList; rest != nil.nil; rest = ((pair) rest).cdr)
					{
						Object entry = ((pair) rest).car;
						pair tmp = foreign.MAKE_PAIR(BgL_listzd2interpretzd2(
								foreign.MAKE_PAIR((symbol) __cnst[19], entry)), nil.nil);
						last.cdr = tmp;
						last = tmp;
					}
					taxes = dest.cdr;
				}
				else
				{
					taxes = nil.nil;
				}
				// Every entry is parsed before the first addTax, so an entry that fails to parse
				// leaves the shared Taxes instance unchanged. The shared instance is returned.
				Taxes current = Taxes.getCurrent();
				Object rest = taxes;
				if (!(rest instanceof pair))
				{
					return current;
				}
				do
				{
					current.addTax((Tax) ((pair) rest).car);
					rest = ((pair) rest).cdr;
				}
				while (rest instanceof pair);
				return current;
			}
			else
			{
				// Any other leading symbol reports Invalid sexp with the whole form.
				return
					error.error(stringInvalidSexp, exp, foreign.BFALSE);
			}
		}
		catch (Throwable thrown)
		{
			throw sneakyRethrow(thrown);
		}
	}
	
	/**
	 * Type predicates; the matching ...Call wrappers turn each answer into #t or #f for the
	 * interpreter.
	 */
	public static boolean BgL_TableExpressionzf3zf3 (Object obj)
	{ return ((obj instanceof TableExpression) ? true : false); }
	public static boolean BgL_IfExpressionzf3zf3 (Object obj)
	{ return ((obj instanceof IfExpression) ? true : false); }
	public static boolean BgL_ContainerExpressionzf3zf3 (Object obj)
	{ return ((obj instanceof ContainerExpression) ? true : false); }
	public static boolean BgL_ReferenceExpressionzf3zf3 (Object obj)
	{ return ((obj instanceof ReferenceExpression) ? true : false); }
	public static boolean BgL_EmployeeFieldExpressionzf3zf3 (Object obj)
	{ return ((obj instanceof EmployeeFieldExpression) ? true : false); }
	public static boolean BgL_AmountExpressionzf3zf3 (Object obj)
	{ return ((obj instanceof AmountExpression) ? true : false); }
	
	public static boolean BgL_z52jstringzf3za1 (Object obj)
	{ return ((obj instanceof String) ? true : false); }
	/**
	 * instanceof Object holds for every non-null value, so only null gives false.
	 */
	public static boolean BgL_z52jobjectzf3za1 (Object obj)
	{ return ((obj instanceof Object) ? true : false); }
	public static boolean BgL_z52jdatezf3za1 (Object obj)
	{
		return ((obj instanceof Date) ? true : false);
	}
	public static boolean BgL_z52jenvzf3za1 (Object obj)
	{ return ((obj instanceof Environment) ? true : false); }
	public static boolean BgL_utilszf3zf3 (Object obj)
	{ return ((obj instanceof Utils) ? true : false); }
	public static boolean BgL_Logzf3zf3 (Object obj)
	{ return ((obj instanceof Log) ? true : false); }
	public static boolean BgL_Taxzf3zf3 (Object obj)
	{ return ((obj instanceof Tax) ? true : false); }
	public static boolean BgL_Taxeszf3zf3 (Object obj)
	{ return ((obj instanceof Taxes) ? true : false); }
	public static boolean BgL_Operatorzf3zf3 (Object obj)
	{ return ((obj instanceof Operator) ? true : false); }
	public static boolean BgL_Expressionzf3zf3 (Object obj)
	{ return ((obj instanceof Expression) ? true : false); }
	public static boolean BgL_TableEntryzf3zf3 (Object obj)
	{ return ((obj instanceof TableEntry) ? true : false); }
	
	private static Object BgL_genericzd2initzd2()
	{
		return unspecified.unspecified;
	}
	
	private static Object BgL_methodzd2initzd2()
	{
		return unspecified.unspecified;
	}
	
	// Makes the module's procedures and variables visible to the interpreter.
	private static Object BgL_evalzd2initzd2()
	{
		// Each primop is bound under the __cnst symbol whose name matches it, such as __cnst[21]
		// workzip for the work zip reader; the pairing depends on the order of stringCnstSource.
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[21]), BgL_workza7ipzd2envz75);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[22]), BgL_yearlyzd2envzd2);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[23]), BgL_ContainerExpressionzf3zd2envz21);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[24]), BgL_usezd2envzd2);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[25]), BgL_homeza7ipzd2envz75);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[26]), BgL_TableEntryzf3zd2envz21);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[27]), BgL_TableExpressionzf3zd2envz21);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[28]), BgL_Taxzf3zd2envz21);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[29]), BgL_annualiza7edzd2envz75);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[30]), BgL_setzd2exemptionsz12zd2envz12);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[31]), BgL_unemploymentratezd2envzd2);
		// Globals are bound with define-primop-ref! to a fresh procedure whose index, 67 to 72,
		// makes funcall0 read and funcall1 write the static field. Scheme code and the Java
		// setters therefore share one value.
		procedure miscellaneousRef = new scheme();
		miscellaneousRef.index = 67;
		// __cnst[5] is *miscellaneous*, matching index 67; the other refs below pair __cnst[6],
		// [8], [9], [10] and [1] with indexes 68 to 72.
		evenv.BgL_definezd2primopzd2refz12z12(((symbol) __cnst[5]), miscellaneousRef);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[32]), BgL_clearzd2za7ipszd2envza7);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[33]), BgL_getmiscellaneouszd2envzd2);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[34]), BgL_setauxiliaryzd2envzd2);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[35]), BgL_setzd2homezd2za7ipz12zd2envz67);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[36]), BgL_Expressionzf3zd2envz21);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[37]), BgL_z52jstringzf3zd2envz73);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[38]), BgL_setzd2paydatez12zd2envz12);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[39]), BgL_z52jenvzf3zd2envz73);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[40]), BgL_setzd2earningsz12zd2envz12);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[41]), BgL_utilszf3zd2envz21);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[42]), BgL_applyzd2rulezd2envz00);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[43]), BgL_registerzd2taxzd2envz00);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[44]), BgL_IfExpressionzf3zd2envz21);
		procedure ytdEarningsRef = new scheme();
		ytdEarningsRef.index = 68;
		evenv.BgL_definezd2primopzd2refz12z12(((symbol) __cnst[6]), ytdEarningsRef);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[45]), BgL_taxeszd2forzd2za7ipzd2envz75);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[46]), BgL_evalzd2tozd2stringzd2envzd2);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[47]), BgL_getauxiliaryzd2envzd2);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[48]), BgL_setzd2filingstatusz12zd2envz12);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[49]), BgL_setzd2currentzd2taxz12zd2envzc0);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[50]), BgL_setzd2supplementalz12zd2envz12);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[51]), BgL_getzd2companyzd2za7ipzd2envz75);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[52]), BgL_setzd2companyzd2za7ipz12zd2envz67);
		procedure auxiliaryRef = new scheme();
		auxiliaryRef.index = 69;
		evenv.BgL_definezd2primopzd2refz12z12(((symbol) __cnst[8]), auxiliaryRef);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[53]), BgL_residentzf3zd2envz21);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[54]), BgL_z52jobjectzf3zd2envz73);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[55]), BgL_Logzf3zd2envz21);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[56]), BgL_evalzd2tozd2doublezd2envzd2);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[57]), BgL_setmiscellaneouszd2envzd2);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[58]), BgL_setzd2workzd2za7ipz12zd2envz67);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[59]), BgL_interpretzd2envzd2);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[60]), BgL_Andzd2envzd2);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[61]), BgL_setzd2environmentz12zd2envz12);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[62]), BgL_companyza7ipzd2envz75);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[63]), BgL_taxzd2stringzd2forzd2za7ipzd2envza7);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[64]), BgL_ReferenceExpressionzf3zd2envz21);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[65]), BgL_EmployeeFieldExpressionzf3zd2envz21);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[66]), BgL_z52jdatezf3zd2envz73);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[67]), BgL_onezd2timezd2envz00);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[68]), BgL_setzd2stateexemptionsz12zd2envz12);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[69]), BgL_companyzd2statezd2envz00);
		procedure payPeriodsRef = new scheme();
		payPeriodsRef.index = 70;
		evenv.BgL_definezd2primopzd2refz12z12(((symbol) __cnst[9]), payPeriodsRef);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[70]), BgL_setzd2ytdzd2taxz12zd2envzc0);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[71]), BgL_restaxzd2envzd2);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[72]), BgL_worktaxzd2envzd2);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[73]), BgL_setzd2payperiodsperyearz12zd2envz12);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[74]), BgL_setzd2unemploymentzd2ratez12zd2envzc0);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[75]), BgL_withinzd2envzd2);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[76]), BgL_AmountExpressionzf3zd2envz21);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[77]), BgL_Taxeszf3zd2envz21);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[78]), BgL_unemploymenttaxzd2envzd2);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[79]), BgL_getzd2taxzd2envz00);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[80]), BgL_earningszd2envzd2);
		procedure ytdTaxRef = new scheme();
		ytdTaxRef.index = 71;
		evenv.BgL_definezd2primopzd2refz12z12(((symbol) __cnst[10]), ytdTaxRef);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[81]), BgL_computezd2envzd2);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[82]), BgL_setzd2ytdzd2earningsz12zd2envzc0);
		procedure earningsRef = new scheme();
		earningsRef.index = 72;
		evenv.BgL_definezd2primopzd2refz12z12(((symbol) __cnst[1]), earningsRef);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[83]), BgL_Operatorzf3zd2envz21);
		evenv.BgL_definezd2primopz12zc0 (
			((symbol) __cnst[84]), BgL_companyzd2residentzf3zd2envzf3);
		return unspecified.unspecified;
	}
	
	// Calls one of the two rule lookup procedures directly.
	private static byte[] lightCall(procedure ruleProc, byte[] taxName)
	{
		switch (ruleProc.index)
		{
			case 37:
				return getWorkRuleCall(ruleProc, taxName);
			case 46:
				return getHomeRuleCall(ruleProc, taxName);
			default:
				// Only getWorkRuleEnv and getHomeRuleEnv, passed in by use(), reach here; any
				// other procedure is an internal error.
				throw foreign.fail("funcall light", "internal error", ruleProc);
		}
	}
	
	private static Object unemploymentRateCall(procedure self)
	{
		// Boxes the stored rate for Scheme through the float getter, so the value comes back at
		// float precision.
		return foreign.FLOAT_TO_REAL(getUnemploymentRate());
	}
	private static Object earningsCall(procedure self)
	{
		return earnings();
	}
	/**
	 * Wrappers like this one check the Scheme argument type, call the Java setter and box its
	 * result. A wrong type raises a type error naming the setter and the expected type.
	 */
	private static Object setYtdTaxCall
		(procedure self, Object value)
	{
		if(value instanceof real)
			return foreign.FLOAT_TO_REAL(setYTDTax(foreign.REAL_TO_FLOAT((real)value)));
		else
			throw foreign.fail( 
				error.BgL_typezd2errorzd2(stringSourceFile,foreign.BINT(9223),stringYtdTaxSetter,
					stringReal,value),foreign.BFALSE,foreign.BFALSE);
	}
	private static bbool jdatePredicateCall
		(procedure self, Object obj)
	{
		return BgL_z52jdatezf3za1(obj) ? bbool.vrai : bbool.faux;
	}
	private static Object setYtdEarningsCall
		(procedure self, Object value)
	{
		if(value instanceof real)
			return foreign.FLOAT_TO_REAL(setYTDEarnings(foreign.REAL_TO_FLOAT((real)value)));
		else
   			throw foreign.fail( 
   				error.BgL_typezd2errorzd2(stringSourceFile,foreign.BINT(9171),stringSetYtdEarnings,
   					stringReal,value),foreign.BFALSE,foreign.BFALSE);
	}
	private static Object setEarningsCall
		(procedure self, Object value)
	{
		if(value instanceof real)
			return foreign.FLOAT_TO_REAL( setEarnings
				(foreign.REAL_TO_FLOAT((real)value)));
		else
			throw foreign.fail( 
				error.BgL_typezd2errorzd2(stringSourceFile,foreign.BINT(8926),stringSetEarningsName,
				stringReal,value),foreign.BFALSE, foreign.BFALSE);
	}
	/**
	 * Requires a fixnum zip and returns the Java String array itself to Scheme.
	 */
	private static String[] taxesForZipCall
		(procedure self, Object zip)
	{
		if(zip instanceof bint)
			return taxesForZip(((bint) zip).value);
		else
			throw foreign.fail( 
				error.BgL_typezd2errorzd2(stringSourceFile,foreign.BINT(18029),stringTaxesForZipName,
					stringBint,zip),foreign.BFALSE,foreign.BFALSE);
	}
	/**
	 * Converts And's Java answer into the Scheme booleans.
	 */
	private static bbool andCall(procedure self,Object args)
	{
		return And(args) ? bbool.vrai : bbool.faux;
	}
	private static bbool employeeFieldExpressionPredicateCall
		(procedure self, Object obj)
	{
		return BgL_EmployeeFieldExpressionzf3zf3(obj) ? bbool.vrai : bbool.faux;
	}
	private static bbool tableExpressionPredicateCall
		(procedure self, Object obj)
	{
		return BgL_TableExpressionzf3zf3(obj) ? bbool.vrai : bbool.faux;
	}
	private static bbool utilsPredicateCall
		(procedure self, Object obj)
	{
		return BgL_utilszf3zf3(obj) ? bbool.vrai : bbool.faux;
	}
	/**
	 * Requires a fixnum zip; the boxed result is the zip itself.
	 */
	private static bint setCompanyZipCall
		(procedure self, Object zip)
	{
		if(zip instanceof bint)
			return foreign.BINT(setCompanyZip(((bint) zip).value));
		else
			throw foreign.fail( 
				error.BgL_typezd2errorzd2(stringSourceFile,foreign.BINT(10026),stringSetCompanyZipName,
					stringBint,zip),foreign.BFALSE,foreign.BFALSE);
	}
	/**
	 * Returns the boxed company zip as is, #f included.
	 */
	private static Object companyZipCall
		(procedure self)
	{
		return companyZip;
	}
	private static Object getAuxiliaryCall
		(procedure self)
	{
		return foreign.FLOAT_TO_REAL(getAuxiliary());
	}
	private static bint workZipCall (procedure self)
	{
		return foreign.BINT(workZip);
	}
	/**
	 * Passes any value on to yearly without a type check, then boxes the double as a real.
	 */
	private static real yearlyCall (procedure self, Object amount)
	{
		return foreign.DOUBLE_TO_REAL(yearly(amount));
	}
	private static bbool expressionPredicateCall
		(procedure self, Object obj)
	{
		return BgL_Expressionzf3zf3(obj) ? bbool.vrai : bbool.faux;
	}
	/**
	 * Requires a byte-string calculation name; the float result is boxed as a real.
	 */
	private static Object computeCall
		(procedure self, Object name)
	{
		if(name instanceof byte[])
			return foreign.FLOAT_TO_REAL(compute((byte[])name));
		else
			throw foreign.fail( 
			error.BgL_typezd2errorzd2(stringSourceFile,foreign.BINT(20268),stringComputeName,
				stringBstringName,name),foreign.BFALSE,foreign.BFALSE);
	}
	private static Object setExemptionsCall
		(procedure self, Object value)
	{
		if(value instanceof real)
		return foreign.FLOAT_TO_REAL(setExemptions(foreign.REAL_TO_FLOAT((real)value)));
		else
   			throw foreign.fail( 
   				error.BgL_typezd2errorzd2(stringSourceFile,foreign.BINT(9042),stringSetExemptions,
   					stringReal,value),foreign.BFALSE,foreign.BFALSE);
	}
	private static bbool taxesPredicateCall
		(procedure self, Object obj)
	{
		return BgL_Taxeszf3zf3(obj) ? bbool.vrai : bbool.faux;
	}
	private static bbool jenvPredicateCall
		(procedure self, Object obj)
	{
		return BgL_z52jenvzf3za1(obj) ? bbool.vrai : bbool.faux;
	}
	private static bbool logPredicateCall
		(procedure self, Object obj)
	{
		return BgL_Logzf3zf3(obj) ? bbool.vrai : bbool.faux;
	}
	/**
	 * Both arguments must be Java Strings, not Scheme byte strings. The zip ranges are checked
	 * first, and either failure reports the same setter name.
	 */
	private static bint registerTaxCall
		(procedure self, Object zipRanges,
			Object taxName)
		{
			if (zipRanges instanceof String)
			{
				String zips = (String) zipRanges;
				if (taxName instanceof String)
				{
					return foreign.BINT(registerTax(zips, (String) taxName));
				}
				throw foreign.fail(
					error.BgL_typezd2errorzd2(stringSourceFile, foreign.BINT(15907), stringRegisterTaxName,
						stringJstringName, taxName), foreign.BFALSE, foreign.BFALSE);
			}
			throw foreign.fail(
				error.BgL_typezd2errorzd2(stringSourceFile, foreign.BINT(15907), stringRegisterTaxName,
					stringJstringName, zipRanges), foreign.BFALSE, foreign.BFALSE);
		}
	
	private static Object setFilingStatusCall
		(procedure self, Object value)
	{
		if(value instanceof real)
			return foreign.FLOAT_TO_REAL(setFilingStatus(foreign.REAL_TO_FLOAT((real)value)));
		else
   			throw foreign.fail( 
   				error.BgL_typezd2errorzd2(stringSourceFile,foreign.BINT(9838),stringSetFilingStatusName,
   					stringReal,value),foreign.BFALSE,foreign.BFALSE);
	}
	/**
	 * args is the rest list, so calling within with zip 10 and symbols a and b checks zip 10 for
	 * either symbol.
	 */
	private static bbool withinCall
		(procedure self, Object zip, Object args)
	{
		if(zip instanceof bint) 
		{	return within(((bint)zip).value,args) ? bbool.vrai : bbool.faux;
	}
	else
		throw foreign.fail( 
			error.BgL_typezd2errorzd2(stringSourceFile,foreign.BINT(11986),
				stringWithinName,stringBint,zip),foreign.BFALSE,foreign.BFALSE);
	}
	/**
	 * Requires a byte-string tax name, as Scheme string literals are.
	 */
	private static bbool usingCall
		(procedure self, Object taxName)
	{
		if(taxName instanceof byte[]) 
		{
			return use((byte[])taxName) ? bbool.vrai : bbool.faux;
		}
		else
   			throw foreign.fail( 
   				error.BgL_typezd2errorzd2(stringSourceFile,foreign.BINT(11753),
   					stringUseName,stringBstringName,taxName),
   				foreign.BFALSE,foreign.BFALSE);
	}
	private static bbool amountExpressionPredicateCall
		(procedure self, Object obj)
	{
		return BgL_AmountExpressionzf3zf3(obj) ? bbool.vrai : bbool.faux;
	}
	/**
	 * Requires a Java String; the same String is returned after currentTax is interned.
	 */
	private static Object setCurrentTaxCall
		(procedure self, Object taxName)
	{
		{
			{
				if(taxName instanceof String) 
				return setCurrentTax((String)taxName);
				else 
					throw foreign.fail(
						error.BgL_typezd2errorzd2(stringSourceFile,foreign.BINT(10560),
							stringSetCurrentTaxName,stringJstringName,taxName),
						foreign.BFALSE,foreign.BFALSE);
			}
		}
	}
	/**
	 * Requires a fixnum, which setPayPeriodsPerYear boxes again as BINT.
	 */
	private static bint setPayPeriodsPerYearCall
		(procedure self, Object value)
	{
		if(value instanceof bint)	
			return foreign.BINT(setPayPeriodsPerYear(
			((bint) value).value));
		else
			throw foreign.fail(
				error.BgL_typezd2errorzd2(stringSourceFile,foreign.BINT(9295),
				stringSetPayPeriods,stringBint,value),
				foreign.BFALSE, foreign.BFALSE);
	}
	private static Object setMiscellaneousCall
		(procedure self, Object value)
	{
		if(value instanceof real)
			return foreign.FLOAT_TO_REAL(setMiscellaneous(
			foreign.REAL_TO_FLOAT((real)value)));
		else
			throw foreign.fail(
				error.BgL_typezd2errorzd2(stringSourceFile,foreign.BINT(9635),
					stringSetMiscName,stringReal,value),
				foreign.BFALSE,foreign.BFALSE);
	}
	/**
	 * Requires a Java String script; the double result is boxed as a real.
	 */
	private static real evalToDoubleCall
		(procedure self, Object script)
	{ 
		if(script instanceof String) {
			return foreign.DOUBLE_TO_REAL( evalToDouble((String)script)); 
		}
			throw foreign.fail(
				error.BgL_typezd2errorzd2(stringSourceFile,foreign.BINT(12570),
					stringEvalToDoubleName,stringJstringName,script),
						foreign.BFALSE,foreign.BFALSE);
	}
	private static bbool ifExpressionPredicateCall
		(procedure self, Object obj)
	{
		return BgL_IfExpressionzf3zf3(obj) ? bbool.vrai : bbool.faux;
	}
	private static bbool jstringPredicateCall
		(procedure self, Object obj)
	{
		return BgL_z52jstringzf3za1(obj) ? bbool.vrai : bbool.faux;
	}
	private static bint homeZipCall (procedure self)
	{
		return foreign.BINT(homeZip);
	}
	private static bbool taxPredicateCall
		(procedure self, Object obj)
	{
		return BgL_Taxzf3zf3(obj) ? bbool.vrai : bbool.faux;
	}
	private static bbool operatorPredicateCall
		(procedure self, Object obj)
	{
		return BgL_Operatorzf3zf3(obj) ? bbool.vrai : bbool.faux;
	}
	private static Object unemploymentTaxCall
		(procedure self)
	{
		return unemploymenttax();
	}
	/**
	 * Requires a byte-string name and returns the Tax object itself to Scheme.
	 */
	private static Object getTaxCall
		(procedure self, Object taxName)
	{
		if(taxName instanceof byte[]) 
		{
			return BgL_getzd2taxzd2(
				(byte[])taxName);
		}	
		else
   			throw foreign.fail( 
   				error.BgL_typezd2errorzd2(stringSourceFile,foreign.BINT(16469),
   					stringGetTaxName,stringBstringName,taxName),
   				foreign.BFALSE,foreign.BFALSE);
		}
	private static Object getMiscellaneousCall (procedure self)
	{
		return foreign.FLOAT_TO_REAL(getMiscellaneous());
	}
	/**
	 * Requires an Environment and returns it after storing it.
	 */
	private static Object setEnvironmentCall
		(procedure self, Object env)
	{
		if(env instanceof Environment) 
		{
			return setEnvironment((Environment)env);
		}
		else
   			throw foreign.fail( 
   				error.BgL_typezd2errorzd2(stringSourceFile,foreign.BINT(10341),
   					stringSetEnvironmentName,stringJenvName,env),
   				foreign.BFALSE, foreign.BFALSE);
	}
	private static Object setAuxiliaryCall
		(procedure self, Object value)
	{
		{
			if(value instanceof real)
				return foreign.FLOAT_TO_REAL(setAuxiliary(
						foreign.REAL_TO_FLOAT((real)value)));
			else
				throw foreign.fail(error.BgL_typezd2errorzd2(stringSourceFile,foreign.BINT(9395),
						stringAuxiliarySetterName,stringReal,value),
						foreign.BFALSE,foreign.BFALSE);	
		}
	}
	private static bbool worktaxCall
		(procedure self)
		{
			return worktax()?bbool.vrai:bbool.faux;
		}
	private static Object annualizedCall
		(procedure self,
			Object amount)
		{
			if (amount instanceof real)
				return foreign.FLOAT_TO_REAL( annualized 
		(foreign.REAL_TO_FLOAT((real)amount)));
			else
				throw foreign.fail(error.BgL_typezd2errorzd2(stringSourceFile,foreign.BINT(19555),
						stringAnnualizedName,stringReal,amount),
						foreign.BFALSE,foreign.BFALSE);
		}
	private static Object setStateExemptionsCall
		(procedure self, Object value)
	{
		if(value instanceof real)
			return foreign.FLOAT_TO_REAL(setStateExemptions(foreign.REAL_TO_FLOAT((real)value)));
		else
			throw foreign.fail(
				error.BgL_typezd2errorzd2(stringSourceFile,foreign.BINT(9110),stringSetStateExemptions,
					stringReal,value),foreign.BFALSE,foreign.BFALSE);
	}
	private static Object setUnemploymentRateCall
		(procedure self, Object value)
	{
		if(value instanceof real)
			return foreign.FLOAT_TO_REAL(setUnemploymentRate(foreign.REAL_TO_FLOAT((real)value)));
		else
			throw foreign.fail(
				error.BgL_typezd2errorzd2(stringSourceFile,foreign.BINT(10225),stringSetUnemploymentRateName,
					stringReal,value),foreign.BFALSE,foreign.BFALSE);
	}
	private static bint setHomeZipCall
		(procedure self, Object zip)
		{
			if (zip instanceof bint)
				return foreign.BINT(setHomeZip(((bint) zip).value));
			else
				throw foreign.fail(
					error.BgL_typezd2errorzd2(stringSourceFile,foreign.BINT(8818),stringSetHomeZip,
						stringBint,zip),foreign.BFALSE,foreign.BFALSE);
		}
	private static bbool referenceExpressionPredicateCall
		(procedure self, Object obj)
	{
		return BgL_ReferenceExpressionzf3zf3(obj) ? bbool.vrai : bbool.faux;
	}
	private static bbool residentCall (procedure self)
	{
		return BgL_residentzf3zf3() ? bbool.vrai : bbool.faux;
	}
	private static Object evalToStringCall
		(procedure self, Object script)
	{
		if(script instanceof String) {
			return evalToString((String)script);
		}
		throw foreign.fail(
			error.BgL_typezd2errorzd2(stringSourceFile,foreign.BINT(12641),
				stringEvalToStringName,stringJstringName,script),
					foreign.BFALSE,foreign.BFALSE);
	}
	private static bbool restaxCall (procedure self)
	{
		return restax() ? bbool.vrai : bbool.faux;
	}
	private static bbool containerExpressionPredicateCall
		(procedure self, Object obj)
	{
		return BgL_ContainerExpressionzf3zf3(obj) ? bbool.vrai : bbool.faux;
	}
	private static bbool jobjectPredicateCall
		(procedure self, Object obj)
	{
		return BgL_z52jobjectzf3za1(obj) ? bbool.vrai : bbool.faux;
	}
	/**
	 * No type check: the argument goes straight into the year-to-date arithmetic of
	 * BgL_onezd2timezd2.
	 */
	private static real oneTimeCall
		(procedure self, Object ytdEarnings)
	{
		return foreign.DOUBLE_TO_REAL(BgL_onezd2timezd2(ytdEarnings));
	}
	/**
	 * Any value is accepted; foreign.CBOOL makes every value but #f true.
	 */
	private static bbool setSupplementalCall
		(procedure self, Object value)
	{
		return setSupplemental(foreign.CBOOL(value)) ? bbool.vrai : bbool.faux;
	}
	private static Object getCompanyZipCall (procedure self)
	{
		return companyZip;
	}
	private static bbool applyRuleCall
		(procedure self, Object rule)
	{
		if(rule instanceof String)
			return applyRule((String)rule) ? bbool.vrai : bbool.faux;
		else
			throw foreign.fail(
				error.BgL_typezd2errorzd2(stringSourceFile,foreign.BINT(18949),
					stringApplyRuleName,stringJstringName,rule),
					foreign.BFALSE,foreign.BFALSE);
	}
	// Reads one expression from the current input port and evaluates it.
	private static Object evalFromInputCall(procedure self)
	  {
                // Reads from the current input port of the dynamic environment, which
                // with-input-from-string in BgL_evalzd2stringzd2 has bound to the rule text.
                return eval.eval (reader.read (
                    foreign.getCurrentInputPort(foreign.BGL_CURRENT_DYNAMIC_ENV()),
                        foreign.BFALSE), eval.BgL_defaultzd2environmentzd2 ());
            }
	private static bbool companyResidentCall (procedure self)
	{
		return BgL_companyzd2residentzf3z21() ? bbool.vrai : bbool.faux;
	}
	private static bint setWorkZipCall
		(procedure self, Object zip)
	{
		if (zip instanceof bint)
			return foreign.BINT(setWorkZip(((bint) zip).value));
		else
			throw foreign.fail(
				error.BgL_typezd2errorzd2(stringSourceFile,foreign.BINT(8872),stringSetWorkZip,
					stringBint,zip),foreign.BFALSE,foreign.BFALSE);
	}
	private static Object interpretCall (procedure self, Object source)
  {
        {
                 if(source instanceof String) 
                   {
               		return interpret((String)source);
                   }
              		else
                   throw foreign.fail(
                   				error.BgL_typezd2errorzd2(stringSourceFile,foreign.BINT(22114),
                   					stringInterpretName,stringJstringName,source),
                   						foreign.BFALSE,foreign.BFALSE);
                }
       }
	private static bbool clearZipsCall (procedure self)
	{
		return clearZips() ? bbool.vrai : bbool.faux;
	}	
	/**
	 * Requires two fixnums, work zip first and home zip second, and returns the Java String from
	 * taxNamesForZip.
	 */
	private static Object taxStringForZipCall
		(procedure self, Object workZipArg,	Object homeZipArg)
	{
		if(workZipArg instanceof bint)
		{
			int workZipCode = ((bint)workZipArg).value;
			if(homeZipArg instanceof bint)
				return taxNamesForZip(workZipCode,((bint)homeZipArg).value);
			else
				throw foreign.fail( 
					error.BgL_typezd2errorzd2(stringSourceFile,foreign.BINT(17324),
						stringTaxStringForZipName,stringBint,homeZipArg),
							foreign.BFALSE,foreign.BFALSE);
		}
		else 
			throw foreign.fail(
				error.BgL_typezd2errorzd2(stringSourceFile,foreign.BINT(17324),
						stringTaxStringForZipName,stringBint,workZipArg),
					foreign.BFALSE,foreign.BFALSE);
	}
	/**
	 * Requires a Java Date; any other value raises a type error naming the setter.
	 */
	private static Object setPaydateCall
		(procedure self, Object date)
	{
		{
			if(date instanceof Date)	
				return setPaydate((Date)date);
			else
   				throw foreign.fail(
   					error.BgL_typezd2errorzd2(stringSourceFile,
   						foreign.BINT(10277),stringSetPaydateName,stringJdateName,		
    					date),
   						foreign.BFALSE,foreign.BFALSE);		
		}
	}
	private static bbool tableEntryPredicateCall
		(procedure self,Object obj)
	{
		return BgL_TableEntryzf3zf3(obj) ? bbool.vrai : bbool.faux;
	}
	private static Object companyStateCall
		(procedure self)
	{
		return companyState();
	}
	
	// Rethrows any throwable, checked or not, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T
	{
		// The unchecked cast erases T, so the original throwable is rethrown as it is. The
		// declared return type lets callers write throw sneakyRethrow(...) as a statement that
		// ends the branch.
		throw (T) thrown;
	}
}
