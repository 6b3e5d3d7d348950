package config;

/**
 * Polling configuration composed of a unit (minutes, seconds, etc.) and a numerical
 * interval value.
 */
public class PollingConfig {

    private PollingUnit unit;
    private int interval;


    /**
     * Constructs a polling instance for the specified polling unit and interval value.
     * 
     * @param unit the polling interval unit. The possible values are defined in
     *  {@link PollingUnit}; must not be null or {@link PollingUnit#UNDEFINED}.
     * @param interval the polling interval value determines the number of units that form
     *  the actual polling interval. Must be greater than or equal to zero.
     */
    public PollingConfig(PollingUnit unit, int interval) {
        // Interval is checked before unit, so a negative interval is reported even when the unit
        // is invalid too.
        if (interval < 0) {
            throw new IllegalArgumentException("Polling interval value must be greater than or equal to zero");
        }

        if (unit == null || unit == PollingUnit.UNDEFINED) {
            throw new IllegalArgumentException("Polling interval unit should be defined (not null or " + PollingUnit.UNDEFINED + ")");
        }

        this.unit = unit;
        this.interval = interval;
    }


    /**
     * Returns the polling interval unit.
     * 
     * @return the polling interval unit.
     */
    public PollingUnit getUnit() {
        return unit;
    }

    /**
     * Sets the polling interval unit.
     * 
     * @param unit the polling interval unit.
     */
    public void setUnit(PollingUnit unit) {
        // No check here, unlike the constructor. A null unit makes toMilliseconds throw
        // NullPointerException from the switch.
        this.unit = unit;
    }

    /**
     * Returns the polling interval value.
     * 
     * @return the polling interval value.
     */
    public int getInterval() {
        return interval;
    }

    /**
     * Returns polling interval in milliseconds. The value considers the polling unit
     * and the polling interval. If the interval is -1 or the unit is
     * {@link PollingUnit#UNDEFINED}, then the result is -1.
     * 
     * @return the polling interval in milliseconds.
     */
    public int toMilliseconds() {
        // Example: 5 MIN gives 300000. Above 35791 minutes the int product overflows. UNDEFINED
        // matches no case and falls through to -1.
        if (interval != -1) {
            switch (unit) {
            case MIN: return getInterval() * 60 * 1000;
            case SEC: return getInterval() * 1000;
            case MSEC: return getInterval();
            }
        }

        return -1;
    }

    
    /** {@inheritDoc} */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class match, so a subclass instance never equals a PollingConfig.
        if (getClass() != obj.getClass())
            return false;
        PollingConfig other = (PollingConfig) obj;
        if (interval != other.interval)
            return false;
        if (unit != other.unit)
            return false;
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + interval;
        result = prime * result + ((unit == null) ? 0 : unit.hashCode());
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        return "Polling [pollingUnit=" + unit + ", pollingInterval=" + interval + "]";
    }

    /**
     * Leaves unit null and interval 0; set a unit before calling toMilliseconds.
     */
    public PollingConfig() {

    }
}
