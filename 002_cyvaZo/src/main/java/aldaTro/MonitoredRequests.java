/*
 * Holds five integer request counts, named day, hour, thirty minutes, five minutes and one minute,
 * each with its own setter and getter. TableParser fills one holder from a matched table row, and
 * FromWeb2Table reads each count back through its getter.
 */
package aldaTro;

/**
 * This class contains the monitored request counts read from a status page.
 *
 */
public class MonitoredRequests
{
    private int day, hour, thirtymin, fivemin, min; 
    /**
     * All counts start at zero, so a holder that is returned without a parsed row reports zeros.
     */
    public MonitoredRequests()
    {
        this.day       = 0;
        this.hour      = 0;
        this.thirtymin = 0;
        this.fivemin   = 0;
        this.min       = 0;
        
    }
    
    public void setDay(int value)
    {
        this.day = value;
    }
    
    public int getDay()
    {
        return this.day;
    }
    
    public void setHour(int value)
    {
        this.hour = value;
    }
    
    public int getHour()
    {
        return this.hour;
    }
    
    public void setThirtymin(int value)
    {
        this.thirtymin = value;
    }
    
    public int getThirtymin()
    {
        return this.thirtymin;
    }
    
    public void setFivemin(int value)
    {
        this.fivemin = value;
    }
    
    public int getFivemin()
    {
        return this.fivemin;
    }
    
    public void setMin(int value)
    {
        this.min = value;
    }
    
    public int getMin()
    {
        return this.min;
    } 
}
