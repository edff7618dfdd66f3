package geo.coords;

import java.io.Serializable;
import java.text.NumberFormat;

/**
 * Unit is used to tag a figure with a label. It is used mostly for length units
 * and angle units.
 */
@SuppressWarnings("serial")
public class Unit implements Serializable {
	/**
	 * One static formatter is shared by every Unit. Its locale is fixed when the class loads.
	 */
	public final static NumberFormat numberFormat = NumberFormat.getNumberInstance();
	public String label; //plural form
	
	public double value; //this is the value measured against the base unit
	static {
		//rounds long numbers to 2 decimal places, and suppresses group separator:
		numberFormat.setMaximumFractionDigits(2);
		numberFormat.setGroupingUsed(false);
	}
	
	/**
	 * @param name
	 * @param label
	 * @param symbol
	 * @param value
	 */
	public Unit(String name, String label, String symbol, double value) {
		// Only label and value are kept; name and symbol are dropped.
		this.label = label;
		this.value = value;
	}
	
	/**
	 * Two units are equal if their values are equal.
	 */
	public boolean equals(Object unit) {
		// Labels are ignored, so two differently named units with the same value are equal. A NaN
		// value is never equal to anything.
		return (unit instanceof Unit && ((Unit)unit).value == this.value);
	}

	/**
	 * Equal units hash alike, as their values are equal.
	 */
	public int hashCode() {
		return Double.hashCode(this.value);
	}
	
	/**
	 * Returns the label.
	 */
	public String toString() {
		return this.label;
	}

}
