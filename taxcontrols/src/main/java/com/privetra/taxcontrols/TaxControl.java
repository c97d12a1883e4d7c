package com.privetra.taxcontrols;

import solretro.scheme;

import com.privetra.util.Connect;
import com.privetra.util.DosDataInputStream;
import com.privetra.util.Log;
import com.privetra.util.StringIndexNotFoundException;
import com.privetra.util.WebAuthenticator;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Authenticator;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
  * TaxControl is a component which can compute withholding for Federal, State, and
  * local income taxes from a tax table written in the tax scheme language.
  */
public class TaxControl implements Runnable
{

    static final String VERSION = "2.5.6";

    Thread backgroundThread;

    @Override
    public void run()
    {
        try
        {
            readData();
        }
        catch (Exception e)
        {
            System.out.println(e.getMessage());
        }
    }
    
    /**
     * Reads a file and prepares the class to begin using the withholding table.
     * @param background If true, the read is done asynchronously.
     */
    public void refresh(boolean background) throws TaxControlException
    {
        // A refresh requested while a background read is still running is ignored.
        if (backgroundThread!=null && backgroundThread.isAlive()) {
            return;
        }

        if (background) {
            // The thread runs run(), which only prints exceptions. Callers see a failed read
            // through validate() and the flags it checks.
            backgroundThread = new Thread(this);
            backgroundThread.start();
        } else {
            readData();
        }
    }
    
    /**
     * Emergency use only. Release pointer to the existing data without waiting for
     * any background threads.
     */
    public void clear()
    {
        // The next validate() reloads into this new, empty table.
        m_bNeedsRefresh = true;
        m_Taxes = new Taxes();
    }

    /**
     * Downloads the latest tax table and stores it in the file named by DataFilename.
     * @param userName is your username on the download site.
     * @param password is your private password.
     * @param level2 if true, the level 2 table is requested.
     */
    public boolean downloadTable(String userName, String password, boolean level2)
            throws IOException, TaxControlException
  {
      String s = "https://www.tablevendor.example/download/latest.php";
      if (level2) s+= "?level2=1";

        // This sets the JVM-wide default, so these credentials answer authentication challenges
        // for every URL connection in the process.
        Authenticator.setDefault(new WebAuthenticator(userName, password));

	URL url = new URL(s);	
        BufferedInputStream in=null;
        FileOutputStream fout=null;
        try {
            in=new BufferedInputStream(url.openStream());
            // The file is opened, and so truncated, only after the connection has opened. A
            // failure to connect leaves the existing table untouched.
            fout=new FileOutputStream(new File(dataFilename));

            byte[] data=new byte[1024];
            int count;
            while ((count=in.read(data,0,1024))!=-1) {
                fout.write(data, 0, count);
            }
	} catch (ProtocolException e) {
		// Only ProtocolException is reported as an authentication failure. Other IOExceptions
		// propagate as they are.
		throw new TaxControlException("Authentication failed");
        } finally {
            if (in!=null) in.close();
            if (fout!=null) fout.close();
        }

        // The result is always true, and failures surface only as exceptions.
        return true;
    }

    public boolean downloadTable(String userName, String password)
            throws IOException, TaxControlException
    {
        // File.length() is 0 for a file that does not exist, so a missing table requests level 1.
        File file = new File(dataFilename);
        // a data file larger than this is taken to be a level 2 table
        boolean hasLevel2 = (file.length() > 1000000);
        return downloadTable(userName,password, hasLevel2);
    }

    /**
     * Gets a comma delimited string of taxes which apply to this scenario.
     * Note: You must set Paydate before calling this function.
     * @param workZip is the company zip code.
     * @param homeZip is the home zip code.
     * @return A comma delimited string of taxes. Example: "FIT,Miami,Miami Beach"
     * @see setPayDate
     */
    public synchronized String getTaxNamesForZip(int workZip, int homeZip)
            throws TaxControlException
    {
        validate();
        return m_Taxes.getTaxNamesForZip(workZip, homeZip);
    }

    /**
     * Returns the PSD code for the tax authority set in SelectedTax.
     * @return the PSD code of the selected tax.
     */
    public long getPsd() throws TaxControlException
    {
        validate();

        // Both a null result and StringIndexNotFoundException mean the name is not in the table.
        Tax tax;
        synchronized(m_lock) {
            try {
                tax = m_Taxes.get(selectedTax,paydate);
                if (tax == null) throw new TaxNotFoundException("'"+selectedTax+"' not found in table");
            } catch (StringIndexNotFoundException e) {
                throw new TaxNotFoundException("'"+selectedTax+"' not found in table");
            }
        }
        return tax.getPsd();
    }

    /**
     * Get a list of tax instances for an employee.
     * Note: You must set Paydate before calling this function.
     * @param workZip is the company zip code.
     * @param homeZip is the home zip code.
     * @return A list of employee taxes.
     */
    public Taxes getTaxesForZip(int workZip, int homeZip) throws TaxControlException
    {
        validate();

        Taxes taxesForZip = new Taxes();
        String[] taxNames = getTaxNamesForZip(workZip,homeZip).split(",");

        for (int i=0; i<taxNames.length; i++)
        {
            // getTaxes() validates again, which is a no-op once the table is loaded.
            Tax t = getTaxes().get(taxNames[i],paydate);
            taxesForZip.put(t.getName(), t);
        }

        return taxesForZip;
    }

    /**
     * Sets the work zip code, a predefined variable for use in tax scheme
     * expressions.
     * @param Zip is the company zip code
     * @see GetCompanyZip
     */
   public void setCompanyZip(int Zip)
   {
       synchronized(m_lock) {
            scheme.setCompanyZip(Zip);
       }
   }
   public int getCompanyZip()
   {
       synchronized(m_lock) {
            Object o = scheme.getCompanyZip();
            // scheme returns an Object. Anything but a bint, such as #f before a zip is set, is
            // reported as 0.
            if (o instanceof solretro.bint) {
               return ((solretro.bint)o).value;
            }
            return 0;
       }
   }
   
    /**
     * Returns the version string of the data file.
     * @return The version of the data file.
     */
	public String getVersion() throws TaxControlException
	{
            // Before the table is loaded, the version is the first string in the data file. It is
            // read directly without parsing the table.
            if (m_bNeedsRefresh) {
                String version="";
                try {
                    File file=new File(dataFilename);
                    DosDataInputStream dataIn=new DosDataInputStream(new BufferedInputStream(new FileInputStream(file)));
                    version=dataIn.readString();
                    dataIn.close();
                } catch (NullPointerException e) {
                        throw new TaxControlException("'DataFilename' must be specified.");
                } catch (IOException e) {
                        throw new TaxControlException("File specified in 'DataFilename' not found.");
                }

                return version;
            } else if (m_Taxes==null) return "";
            else return m_Taxes.getVersion();
	}
        	
    /**
     * This holds m_lock for the whole read. Monitors are reentrant, so it may be reached from
     * validate() while the caller already holds the lock.
     */
    private void readData() throws TaxControlException
    {
        synchronized(m_lock) {
            Log.println("ReadData");
            Log.println("DataFilename: "+dataFilename);

            File file;
            try {
                file=new File(dataFilename);
            } catch (NullPointerException e) {
                throw new TaxControlException("'DataFilename' must be specified.");
            }

            DosDataInputStream dataIn;
            try {
                dataIn=new DosDataInputStream(new BufferedInputStream(new FileInputStream(file)));
            } catch (IOException e) {
                throw new TaxControlException("File specified in 'DataFilename' not found.");
            }

            try (dataIn) {
                // This fills the existing m_Taxes object rather than replacing it.
                m_Taxes.readData(dataIn, dataFilename);
            } catch (IOException e) {
                // m_bNeedsRefresh stays true, so each validate() tries the read again, and fails
                // on m_bInvalidData until a read succeeds.
                Log.println("Invalid data");
                m_bInvalidData = true;
                return;
            }

            // Clearing the thread stops validate() from joining a finished read.
            backgroundThread = null;
            m_bNeedsRefresh = false;
            m_bInvalidData = false;

            Log.println("finished readData()");
            // m_bNeedsRefresh must be false first, so getVersion() answers from the loaded table
            // instead of reopening the file.
            Log.println("version: "+getVersion());
        }
    }

    /**
     *  Returns the tax library used by the TaxControl.
     * @return the tax library.
     */
    public Taxes getTaxes() throws TaxControlException
    {
        validate();
        synchronized(m_lock) {
            return m_Taxes;
        }
    }

    
    int EvaluateStateExemptions()
    {
        int exemp = 0;

        // A value of -1 means state withholding uses the federal exemption count.
        if (stateExemptions == -1) exemp = exemptions;
        else exemp = stateExemptions;

        return exemp;
    }

    private Environment getEnv()
    {
        Environment env=new Environment();
        env.earnings=earnings;
        env.ytdearnings=YTDEarnings;
        env.exemptions=exemptions;
        env.stateexemptions=EvaluateStateExemptions();
        env.filingstatus=filingStatus;
        env.stateFilingstatus=stateFilingStatus;
        env.payperiodsperyear=payPeriodsPerYear;
        env.miscellaneous=getMiscellaneous();
        env.auxiliary=getAuxiliary();
        env.ytdtax=ytdtax;
        env.unemploymentrate=getUnemploymentRate();
        env.supplemental=supplemental;
        // The environment refers to the shared table; it does not hold a copy.
        env.taxes=m_Taxes;
        env.paydate=paydate;

        return env;
    }

    /**
     * This function returns the withholding for the pay period
     * specified in Earnings.
     * @return the withholding for the earnings in one pay period.
     * @see  setEarnings
     */

    public float getTaxAmount() throws TaxControlException
    {
        validate();

        synchronized(m_lock) {
            Tax tax;
            try {
                tax=m_Taxes.get(selectedTax,paydate);
                if (tax==null) throw new TaxNotFoundException("Tax not found");
            } catch (StringIndexNotFoundException e) {
                throw new TaxNotFoundException("Tax not found");
            }

            // Value is divided by PayPeriodsPerYear to give one period's amount. With 12 periods,
            // a value of 2400 gives 200. The division is in float, so a PayPeriodsPerYear of 0
            // yields Infinity or NaN rather than an exception.
            float fRet = tax.Value(getEnv())/payPeriodsPerYear;
            if (isRoundingRequired() || (isRoundingOptional() && m_bRoundWhenOptional)) {
                // floor(x + 0.5) rounds half up to whole units. For example, 12.5 becomes 13,
                // 12.49 becomes 12 and -12.5 becomes -12.
                fRet = (float) Math.floor(fRet + 0.5);
            }
            
            return fRet;
        }
    }

    /** Returns the part of Earnings that falls under the wage base of the tax
     * set in 'SelectedTax'.
     */
    public float getTaxableWages() throws TaxControlException
    {
        validate();

        String baseName;

        if (selectedTax.equals("FICA SS")) {
            baseName = "FICA Wage Base";
        } else if (selectedTax.equals("FICA Med Additional")) {
            synchronized(m_lock) {
                // This default is used when the table lookup for the wage base throws
                // StringIndexNotFoundException.
                double wb=200000;
                try {
                    Tax tax=m_Taxes.get("FICA Med Additional Wage Base",paydate);
                    Environment e=getEnv();
                    // The wage base is compared with year-to-date earnings, so the scheme is
                    // evaluated as a single period covering the whole year.
                    e.payperiodsperyear=1;
                    wb=tax.Value(e);
                } catch (StringIndexNotFoundException e) {
                }
                
                // Only the part of this period's earnings above the threshold is taxable. With YTD
                // 195000, earnings 10000 and threshold 200000, the result is min(10000, 205000 -
                // 200000) = 5000. When the total stays under the threshold, max() gives 0.
                return (float) Math.max(0, Math.min(earnings, (earnings + YTDEarnings) - wb));
            }
        } else if (selectedTax.equals("FICA")) {
            // FICA has no wage base, so all earnings are taxable.
            return earnings;
        } else {
            // Any other tax looks up a companion entry named "<tax> Wage Base". If there is none,
            // all earnings are taxable.
            baseName=selectedTax+" Wage Base";
        }

        synchronized(m_lock) {
            Tax tax;
            try {
                tax=m_Taxes.get(baseName,paydate);
                if (tax==null) return earnings;
            } catch (StringIndexNotFoundException e) {
                return earnings;
            }

            Environment e=getEnv();
            e.payperiodsperyear=1;

            float fBase=tax.Value(e);

            // This is the part of earnings still under the base. With base 160200, YTD 158000 and
            // earnings 5000, the result is min(5000, 2200) = 2200. Once YTD exceeds the base the
            // result is 0, and it never exceeds earnings.
            return Math.min(earnings, Math.max(0.0f, (fBase - YTDEarnings)));
        }
    }

    /**
     * The caller must hold m_lock. The earnings field is shared, and it is changed for the length
     * of one evaluation.
     */
    float getTaxAmountForEarnings(float delta) throws TaxControlException
    {
        validate();

        Tax tax;
        try {
            tax=m_Taxes.get(selectedTax,paydate);
            if (tax == null) throw new TaxNotFoundException("'"+selectedTax+"' not found in table");
        } catch (StringIndexNotFoundException e) {
            throw new TaxNotFoundException("'"+selectedTax+"' not found in table");
        }

        // Earnings is raised by delta only while the environment is built, then restored, so the
        // visible setting is unchanged afterwards.
        earnings+=delta;
        float fRet = tax.Value(getEnv())/payPeriodsPerYear;
        earnings-=delta;

        return fRet;
    }

    /**
     * Returns the marginal tax bracket for the earnings
     * specified in GetEarnings.
     */
    public float getTaxBracket() throws TaxControlException
    {
        // Both evaluations run under one lock hold, so no setter can change the inputs between
        // them.
        synchronized(m_lock) {
            // The step is 0.1 per period, scaled by periods per year; with 12 periods it is 1.2.
            // The result is the change in withholding per unit of earnings. For example, if
            // withholding rises by 0.264 over that step, the bracket is 0.22.
            float diff = (float)0.1 * payPeriodsPerYear;
            float f1=getTaxAmountForEarnings(0);
            float f2=getTaxAmountForEarnings(diff);

            return (f2-f1)/diff;
        }
    }

    /**
     *  Constructs a tax control and initializes the date to the current date.
     */
    public TaxControl()
    {
        m_bNeedsRefresh = true;
        autoUnlock = true;
        // A value of -1 means "same as federal"; see getStateFilingStatus().
        stateFilingStatus = -1;
        payPeriodsPerYear=12;
        dataFilename = "us.dat";
        selectedTax = "FIT";

        // The pay date is also pushed into scheme, whose value is shared by all instances.
        paydate=new Date();
        synchronized(m_lock) {
            scheme.setPaydate(paydate);
        }
    }

    /**
     * Sets a value for the 'Auxiliary' environment variable used in tax scheme.
     * @param auxiliary is the value to assign to the 'Auxiliary' variable.
     * @see getAuxiliary
     */
    public void setAuxiliary(float auxiliary)
    {
        synchronized(m_lock) {
            scheme.setAuxiliary(auxiliary);
        }
    }
    public void setAuxiliary(double auxiliary)
    {
        synchronized(m_lock) {
            scheme.setAuxiliary((float)auxiliary);
        }
    }
    public float getAuxiliary()
    {
        return scheme.getAuxiliary();
    }

    /**
     * Displays the about dialog for the component.
     */
    public void showAboutBox()
    {
        dataFilename.lastIndexOf(".");
        AboutBox dlg = new AboutBox(null, this);
        dlg.setVisible(true);
        dlg.dispose();
    }

    /**
     * Returns true while the data file is not locked.
     */
    public boolean isSubscriptionValid()
    {
        return !m_bDataLocked;
    }

    /**
     * Sets the AutoUnlock flag.
     * @param autoUnlock is a Boolean specifying the state.
     */
    public void setAutoUnlock(boolean autoUnlock) {
        synchronized(m_lock) {
            this.autoUnlock = autoUnlock;
        }
    }

    /**
     * Gets the AutoUnlock flag.
     * @return the value set with setAutoUnlock.
     */
    public boolean isAutoUnlock() {
        return autoUnlock;
    }

    /**
     * The DataFilename property represents the path & file name of the data file.
     */
    public void setDataFilename(String dataFilename) {
        synchronized(m_lock) {
            this.dataFilename = dataFilename;
        }
    }
    /**
     * The DataFilename property represents the path & file name of the data file.
     */
    public String getDataFilename() {
        return dataFilename;
    }

    /**
     * This is the earnings for one pay period.
     * To evaluate taxes for more than one pay period you must create a
     * gross up equation.
     * @param earnings the amount of the earnings for a pay period.
     * @see getEarnings
     */
    public void setEarnings(float earnings) {
        synchronized(m_lock) {
            this.earnings = earnings;
        }
    }
    public void setEarnings(double earnings) {
        synchronized(m_lock) {
            this.earnings = (float)earnings;
        }
    }

    /**
     * Get earnings for one pay period.
     * To evaluate taxes for more than one pay period you must create a
     * gross up equation.
     * @return The contents of the earnings member which represents the amount of
     * the earnings for one pay period.
     * @see SetEarnings
     */
    public float getEarnings() {
        return earnings;
    }

    /**
     * Set the number of exemptions.
     * This is used to evaluate any tax scheme which includes
     * the Exemptions environment variable.
     * @see getExemptions
     */
    public void setExemptions(int exemptions) {
        synchronized(m_lock) {
            this.exemptions = exemptions;
        }
    }

    /**
     * The order matters. Waiting for a background read first keeps readData() from running twice.
     * Loading comes before the lock and validity checks, because the read sets the invalid-data
     * flag.
     */
    private void validate() throws TaxControlException
    {
        if (backgroundThread!=null && backgroundThread.isAlive())
        {
            try {
                backgroundThread.join();
            } catch (InterruptedException e) {
                // An interrupted wait is reported as a failed read.
                throw new TaxControlException("Background read failed");
            }
        }

        if (m_bNeedsRefresh) readData();
        
        if (m_bDataLocked) {
            throw new TaxControlException("Data file is locked.");
        }

        if (m_bInvalidData) {
            throw new TaxControlException("Invalid tax file.");
        }

        // An empty name is rejected. A null name fails here with NullPointerException.
        if (selectedTax.length()==0)
        {
            throw new TaxControlException("You must select a tax using SelectedTax first.");
        }
    }

    /**
     * Get the integral value assigned to exemptions.
     * @return The number of exemptions.
     * @see SetExemptions, Exemptions
     */
    public int getExemptions() {
        return exemptions;
    }

    /**
     *  The value used for 'FilingStatus' in a tax scheme.
     * @param filingStatus is one of: 
     * <ul>
     * <li> MS:0/SINGLE
     * <li> MJ:1/MARRIED_JOINTLY
     * <li> MS:2/MARRIED
     * <li> MJ:3/MARRIED_SEPARATE
     * <li> MJ:4/SINGLE_HIGHER
     * <li> MJ:5/HIGHEST
     * </ul>
     * @see getFilingStatus
     */
    public void setFilingStatus(int filingStatus) throws TaxControlException
    {
        // Only 0 through 5 are accepted. The state setter below uses the same range, so -1 can
        // come only from the constructor.
        if (filingStatus>=0 && filingStatus<=5) {
            synchronized(m_lock) {
                this.filingStatus = filingStatus;
            }
        } else {
            throw(new TaxControlException("Invalid FilingStatus value"));
        }
    }
    

    /**
     * Returns the value set with setFilingStatus.
     * @see setFilingStatus
     */

    public int getFilingStatus() {
        return filingStatus;
    }

    /**
     * Sets the state specific filing status.
     * @param filingStatus is one of:
     * <ul>
     * <li> MS:0/SINGLE
     * <li> MS:1/MARRIED_JOINTLY
     * <li> MS:2/MARRIED
     * <li> MS:3/MARRIED_SEPARATE
     * <li> MS:4/SINGLE_HIGHER
     * <li> MS:5/HIGHEST
     * </ul>
     * @see getStateFilingStatus
     * @see getFilingStatus
     */
    public void setStateFilingStatus(int filingStatus) throws TaxControlException {
        synchronized(m_lock) {
            if (filingStatus<0 || filingStatus>5) throw(new TaxControlException("Invalid FilingStatus value"));
            this.stateFilingStatus = filingStatus;
        }
    }

    /**
     *  Returns the state specific marital status of the employee.
     * This value is of particular importance in the states where
     * employees can declare a separate filing status for State than
     * for Federal.
     * If value is 'SAME AS FEDERAL' then it returns the value of FilingStatus.
     * @return StateFilingStatus is one of:
     * <ul>
     * <li> MS:0/SINGLE
     * <li> MS:1/MARRIED_JOINTLY
     * <li> MS:2/MARRIED
     * <li> MS:3/MARRIED_SEPARATE
     * <li> MS:4/SINGLE_HIGHER
     * <li> MS:5/HIGHEST
     * </ul>
     * @see setStateFilingStatus
     * @see setFilingStatus
     */
    public int getStateFilingStatus()
    {
        // The -1 sentinel falls back to the federal status.
        if (stateFilingStatus==-1) return filingStatus;
        return stateFilingStatus;
    }

    /**
     *  Get any instructions associated with the selected tax.
     *  Note: must set Paydate before using. 
     * @see setPayDate
     */
    public String getInstructions() throws TaxControlException
    {
        // validate() may take m_lock again inside this block; reentrancy allows it.
        synchronized(m_lock) {
            validate();

            Tax tax=m_Taxes.get(selectedTax,paydate);
            return tax.getInstructions();
        }
    }

    public String getXMLInstructions() throws TaxControlException
    {
        validate();

        synchronized(m_lock) {
            Tax tax=m_Taxes.get(selectedTax,paydate);
            return tax.getXMLInstructions();
        }
    }

    public boolean isTableCurrent() throws IOException, TaxControlException
    {
        synchronized(m_lock) {
            String url = "https://www.tablevendor.example/version.php";
            File file = new File(dataFilename);
            // This uses the same size threshold as downloadTable() to choose the level 2 version.
            if (file.length()>1000000) url += "?level2=1";
            URL urlVersion = new URL(url);
            InputStream is = urlVersion.openStream();

            // At most 11 bytes of the server's version text are read. The text is trimmed and
            // compared with the data file's version.
            byte[] b=new byte[11];
            is.read(b);
            is.close();
            
            String sVersion = new String(b).trim();
            // If the table is not loaded yet, this reads the version from the file.
            return sVersion.equals(getVersion());
        }
    }

    /**
     * Sets a value for the 'Miscellaneous' environment variable used in tax scheme.
     * @param miscellaneous is the value to assign to the 'Miscellaneous' variable.
     */
    public void setMiscellaneous(float miscellaneous) {
        synchronized(m_lock) {
            scheme.setMiscellaneous(miscellaneous);
        }
    }
    public void setMiscellaneous(double miscellaneous) {
        synchronized(m_lock) {
            scheme.setMiscellaneous((float)miscellaneous);
        }
    }

    /**
     * Returns the value of the 'Miscellaneous' environment variable used in tax scheme.
     * @see setMiscellaneous
     */
    public float getMiscellaneous() {
        return scheme.getMiscellaneous();
    }

    /**
     * Get year-to-date taxes withheld.
     * @return The amount of taxes withheld to date.
     * @see setYTDTax
     */
    public float getYTDTax()
    {
        synchronized(m_lock) {
            return ytdtax;
        }
    }

    /**
     * Sets the tax that has been withheld year-to-date.
     * @param YTDTax is the amount of the tax withheld year-to-date.
     * @see getYTDTax
     */
    public void setYTDTax(float YTDTax)
    {
        synchronized(m_lock) {
            ytdtax = YTDTax;
        }
    }
    public void setYTDTax(double YTDTax)
    {
        synchronized(m_lock) {
            ytdtax = (float)YTDTax;
        }
    }

    /**
     * Sets a value for the 'PayPeriodsPerYear' environment variable used in tax schemes.
     * @param payPeriodsPerYear is the integral value to assign to the 'PayPeriodsPerYear' variable.
     * @see getPayPeriodsPerYear
     */
    public void setPayPeriodsPerYear(int payPeriodsPerYear) {
        synchronized(m_lock) {
            this.payPeriodsPerYear = payPeriodsPerYear;
        }
    }

    /**
     * This is the number of pay periods to use when annualizing salaries.
     * @return The number of pay periods per year.
     * @see SetPayPeriodsPerYear
     */
    public int getPayPeriodsPerYear()
    {
        synchronized(m_lock) {
            return payPeriodsPerYear;
        }
    }

    /**
     * Returns the publication date of the selected tax.
     */
    public String getPublished() throws TaxControlException
    {
        synchronized(m_lock) {
            validate();
            Tax tax = m_Taxes.get(selectedTax,paydate);
            return tax.getPublished();
        }
    }

    /**
     * Pay date is the pay date for the pay period. Defaults to the current date
     * of the computer.
     * @see setPayDate
     */
    public Date getPayDate()
    {
        return paydate;
    }
    public void setPayDate(Date d) throws TaxControlException
    {
        // validate() runs first and may load the table before the date changes.
        validate();
        synchronized(m_lock) {
            paydate=d;
            scheme.setPaydate(d);
        }
    }
    

    public String getSoftwareVersion()
    {
        return VERSION;
    }

    /**
     * Returns true if the withholding of the selected tax must be rounded.
     */
    public boolean isRoundingRequired() throws TaxControlException
    {
        validate();

        synchronized(m_lock) {
            Tax tax=m_Taxes.get(selectedTax,paydate);
            return tax.isRoundingRequired();
        }
    }

    /**
     * Returns true if the withholding of the selected tax may be rounded.
     */
    public boolean isRoundingOptional() throws TaxControlException
    {
        validate();

        synchronized(m_lock) {
            Tax tax=m_Taxes.get(selectedTax,paydate);
            return tax.isRoundingOptional();
        }
    }

    /**
     * Returns true if the selected tax is discontinued.
     * Note: must set Paydate before using.
     * @return true if tax is discontinued
     */
    public boolean isDiscontinued() throws TaxControlException
    {
        validate();

        synchronized(m_lock) {
            Tax tax = m_Taxes.get(selectedTax,paydate);
            return tax.isDiscontinued();
        }
    }

    /**
     * Returns true if the selected tax is withheld from employee wages.
     * Note: must set Paydate before using.
     * @return true if tax is withheld
     */
    public boolean isWithheldTax() throws TaxControlException
    {
        validate();

        synchronized(m_lock) {
            Tax tax = m_Taxes.get(selectedTax,paydate);
            return tax.isWithheld();
        }
    }

    /**
     * If true, then taxes for which rounding is optional are rounded.
     */
    public void setRoundWhenOptional(boolean round) {
        synchronized(m_lock) {
            m_bRoundWhenOptional = round;
        }
    }
    public boolean isRoundWhenOptional() {
        synchronized(m_lock) {
            return m_bRoundWhenOptional;
        }
    }

    public void setSelectedTax(String selectedTax) {
        synchronized(m_lock) {
            this.selectedTax = selectedTax;
        }
    }

    public String getSelectedTax()
    {
        return selectedTax;
    }

    /**
     * Sets the number of state exemptions.
     * Set to -1 to use the value of Exemptions for state withholding.
     * @param stateExemptions is the number of state exemptions.
     * @see getStateExemptions
     */
    public void setStateExemptions(int stateExemptions) {
        synchronized(m_lock) {
            this.stateExemptions = stateExemptions;
        }
    }

    /**
     * Returns the number of state exemptions, or Exemptions if none were set.
     * @return The number of state exemptions.
     * @see setStateExemptions
     */
    public int getStateExemptions()
    {
        return EvaluateStateExemptions();
    }

    /**
     * More information
     * <br>
     * The IRS says that supplemental wages include bonuses, backpay, commissions,
     * overtime pay, reported tips, and severance pay.
     * @param supplemental is true for wages for which Supplemental rates apply.
     * @see IsSupplemental
     */
    public void setSupplemental(boolean supplemental) {
        synchronized(m_lock) {
            this.supplemental = supplemental;
        }
    }

    /**
     * More information
     * <br>
     * The IRS says that supplemental wages include bonuses, backpay, commissions,
     * overtime pay, reported tips, and severance pay.
     * @return true for supplemental wages.
     * @see SetSupplemental
     */
    public boolean isSupplemental()
    {
        synchronized(m_lock) {
            return supplemental;
        }
    }

    /**
     * Returns the type of the selected tax.
     * Note: Must set PayDate before using
     * @return the type of the tax.
     * @see setPayDate
     */
    public String getTaxType() throws TaxControlException {
        validate();
        String taxType;
        synchronized(m_lock) {
            Tax tax = m_Taxes.get(selectedTax,paydate);
            taxType = tax.getTaxType();
        }
        return taxType;
    }

    /**
     * Set the value for year to date (YTD) earnings for the tax being evaluated.
     * @param YTDEarnings the year to date earnings.
     */
    public void setYTDEarnings(float YTDEarnings) {
        synchronized(m_lock) {
            this.YTDEarnings = YTDEarnings;
        }
    }
    public void setYTDEarnings(double YTDEarnings) {
        synchronized(m_lock) {
            this.YTDEarnings = (float)YTDEarnings;
        }
    }

    public float getYTDEarnings()
    {
        synchronized(m_lock) {
            return YTDEarnings;
        }
    }

    /**
     * Sets the value for unemployment insurance rate which is the value
     * for contributions rate assigned by the state.
     * This property affects the value of UnemploymentRate used in UC tax scheme.
     * @param rate is the rate assigned by the state.
     * @see getUnemploymentRate
     */
    public void setUnemploymentRate(double rate) {
        synchronized(m_lock) {
            scheme.setUnemploymentRate((float)rate);
        }
    }
    public void setUnemploymentRate(float rate) {
        synchronized(m_lock) {
            scheme.setUnemploymentRate(rate);
        }
    }

    /**
     * Returns the unemployment insurance rate.
     * This rate is used as a variable 'UnemploymentRate' in tax schemes.
     * @return The rate used to withhold unemployment insurance.
     * @see setUnemploymentRate
     */
    public float getUnemploymentRate()
    {
        synchronized(m_lock) {
            return scheme.getUnemploymentRate();
        }
    }

    /**
     * The host of the web service used for address based tax queries.
     */
    public String getWebServiceAddress() {
        synchronized(m_lock) {
            return webServiceUrl;
        }
    }

    /**
     * Sets the host of the web service used for address based tax queries.
     * A leading http:// or https:// and a trailing slash are removed.
     * @param url is the web service address
     * @see getWebServiceAddress
     */
    public void setWebServiceAddress(String url) {
        synchronized(m_lock) {
            // The trailing slash is removed before the scheme prefix, so a value with both is
            // reduced to the bare host. Only one slash is removed. A null url throws
            // NullPointerException.
            if (url.endsWith("/")) {
                url = url.substring(0, url.length() - 1);
            }
            if (url.startsWith("http://")) {
                url = url.substring(7);
            }
            if (url.startsWith("https://")) {
                url = url.substring(8);
            }
            this.webServiceUrl = url;
        }
    }

    public static String getJSONStatus(String json)
    {
        return getJSONString("status", json);
    }

    public static String getJSONError(String json)
    {
        return getJSONString("value", json);
    }

    /**
     * This reads flat objects only. The first and last characters are dropped as braces, and pairs
     * are split on commas, then colons. A value containing a comma or colon is cut short. A
     * missing name gives "", and input shorter than two characters throws.
     */
    public static String getJSONString(String name, String json)
    {
        int len = json.length();
        String search = "\"" + name + "\"";

        String trimmed = json.substring(1, len-1);
        String[] phrases = trimmed.split(",");

        for (String phrase : phrases) {
            String[] parts = phrase.trim().split(":");
            // The key is compared with its quotes included.
            if (parts[0].equals(search)) {
                return parts[1].trim().replace("\"", "");
            }
        }

        return "";
    }

    public static String[] getJSONArray(String json)
    {
        // Text after the first '[' is taken as the array. For
        // {"status":"ok","value":["FIT","Miami"]} the cleaned text splits into "status:ok,value:"
        // and "FIT,Miami", giving {"FIT","Miami"}. Input without '[' throws
        // ArrayIndexOutOfBoundsException.
        String raw = json.replace("{", "").replace("}", "").replace("]", "").replace("\"", "");
        String[] phrases = raw.split("\\[");
        
        return phrases[1].split(",");
    }

    /**
     * Queries the web service for the taxes that apply to a work and home address.
     * @return A comma delimited string of taxes.
     * @param workAddress The work address to query.
     * @param homeAddress The home address to query.
     * @throws TaxControlException 
     */
    public String getTaxQuery(String workAddress, String homeAddress) throws TaxControlException
    {
        return getTaxQuery(workAddress, homeAddress, "");
    }

    public String getTaxQuery(String workAddress, String homeAddress, String nexus) throws TaxControlException
    {
        try {
            if (webServiceUrl.length() == 0) {
                throw new TaxControlException("No WebServiceAddress specified.");
            }

            // This replaces the default socket factory for every HttpsURLConnection in the
            // process.
            useDefaultCertificateChecks();

            Connect c = new Connect();
            c.setURL("https://" + webServiceUrl + "/taxes.php");
            c.appendQuery("work_addr=" + URLEncoder.encode(workAddress, "UTF-8"));
            c.appendQuery("home_addr=" + URLEncoder.encode(homeAddress, "UTF-8"));

            if (!nexus.equals("")) {
                c.appendQuery("nexus=" + URLEncoder.encode(nexus, "UTF-8"));
            }

            String json = c.getPage().trim();

            // Any status other than "ok" raises an exception carrying the "value" field as its
            // message.
            if (!getJSONStatus(json).equals("ok")) {
                throw new TaxControlException(getJSONError(json));
            }

            return String.join(",", getJSONArray(json)).trim();

        } catch(Exception e) {
            throw new TaxControlException(e.getMessage());
        }
    }

    public String getTaxQuery(int zipwork, String streetwork, int numwork,
            int ziphome, String streethome, int numhome, String username, String password) throws TaxControlException
    {
        throw new TaxControlException("This function is no longer supported.");
    }

    public String getStreetQuery(int zip, String search, String username, String password) throws TaxControlException
    {
        throw new TaxControlException("This function is no longer supported.");
    }
    
    void useDefaultCertificateChecks() throws NoSuchAlgorithmException, KeyManagementException
    {
        // Use the platform's default certificate chain and host name checks
HttpsURLConnection.setDefaultSSLSocketFactory(
	SSLContext.getDefault().getSocketFactory());
    }

    private void setWebServiceUrl(String username) throws TaxControlException
    {
        try {
            if (webServiceUrl.length() == 0) {
                String url;
                Connect c = new Connect();
                c.setURL("https://tablevendor.example/webservice.php");
                c.appendQuery("user=" + username);
                url = c.getPage();
                // The "\n" is removed before the "\r", so a "\r\n" ending is stripped completely.
                if (url.endsWith("\n")) url = url.substring(0, url.length() - 1);
                if (url.endsWith("\r")) url = url.substring(0, url.length() - 1);
                webServiceUrl = url;
            }
        } catch(Exception e) {
            throw new TaxControlException(e.getMessage());
        }        
    }

    /**
     * A value of -1 means use the federal exemption count.
     */
    protected int stateExemptions = -1;
    protected String selectedTax;
    protected boolean supplemental;
    protected float YTDEarnings;
    protected boolean autoUnlock;
    protected float ytdtax;
    protected Date paydate;
    protected String published;
    protected int filingStatus;
    protected int stateFilingStatus;
    protected boolean m_bRoundWhenOptional;
    protected float earnings;
    protected int exemptions;
    protected boolean m_bDataLocked;
    protected String dataFilename;
    protected boolean m_bInvalidData;
    protected int payPeriodsPerYear;
    protected boolean m_bNeedsRefresh;

    protected String webServiceUrl = "";

    /**
     * The table starts empty, so readData() and getEnv() always have an object to use.
     */
    protected Taxes m_Taxes=new Taxes();
    /**
     * The lock is static, so every TaxControl in the process shares it. The setters on scheme are
     * static calls whose values are seen by all instances, and holding this one lock keeps a whole
     * computation from mixing another instance's settings.
     */
    protected static Object m_lock = new Object();
    
}
