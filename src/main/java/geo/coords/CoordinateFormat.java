/*
 * Formats and parses angles written as degrees, minutes and seconds. format walks the pattern one
 * character at a time. D, M, S, F, R, N and W are replaced by parts of the value, and other
 * characters are copied. Values are in degrees or, when inDegrees is false, in radians, converted
 * to degrees for D, M, S and F. parse reads a d or ° degree marker, optional m or ' minutes and s
 * or " seconds, and a trailing hemisphere letter.
 */
package geo.coords;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;

/**
 * A subclass of NumberFormat that formats coordinates as angles.
 */
public class CoordinateFormat extends NumberFormat { 
	    
    /**
     * Read by format one character at a time; parse does not use it.
     */
    public String pattern; 
    /**
     * True when values are in degrees and false when in radians, for both format and parse.
     */
    public boolean inDegrees; 
    public DecimalFormat decimalFormat;

    public CoordinateFormat(String pattern, boolean inDegrees) { 
	this.pattern = pattern; 
	this.inDegrees = inDegrees;
	this.decimalFormat = new DecimalFormat(); 
	decimalFormat.setMaximumFractionDigits(0); 
	decimalFormat.setGroupingUsed(false); 
    }

    @Override
    public StringBuffer format(double value, StringBuffer result, FieldPosition fieldPosition) {

		int last     = pattern.length();
		boolean negativeNumber = false;
		// A negative value is only shown as a hemisphere letter when the pattern has one
		if (value < 0) {
		    // Without W or N in the pattern, the value stays negative and D shows a leading minus.
		    for (int i = last - 1; i >= 0; i--) {
		        char directive = pattern.charAt(i);
		        if (directive == 'W' || directive == 'N') {
		            value = -value;
		            negativeNumber = true;
		            break;
		        }
		    }
		}
		double vInDegrees = inDegrees ? value : Math.toDegrees(value);
		// Every part below works from one rounded count of whole seconds, so D, M and S agree;
		// 12.5 degrees gives 45000 seconds, then D 12, M 30, S 00.
		int seconds = (int)Math.round(3600*vInDegrees);
		// The sign is dropped here, and D gets it back from vInDegrees.
		if (seconds < 0) {
		    seconds = -seconds;
		}
		for (int i=0; i<last; i++) {
		    char directive = pattern.charAt(i);
		    switch (directive) {
		        case 'D': 
		    		// Whole degrees come from the rounded seconds, as M and S do, so 12.9999999 gives
		    		// 13 and not 12; a negative value keeps its sign below one degree too.
		    		result.append(vInDegrees < 0 && seconds > 0 ? "-" : "").append(seconds / 3600);
		    		break;
		        case 'W': 
		        	if (negativeNumber) {
						result.append('W');
		            } else {
						result.append('E');
		            }
		        	break;
		        case 'R': 
		    		// R writes the value after any sign flip, unrounded and in its own unit,
		    		// radians when inDegrees is false.
		    		result.append(value);
		    		break;
		        case 'M':
		    		// Minutes and seconds are zero-padded to two digits.
		    		int minutes = (seconds % 3600)/60;
		    		if (minutes < 10) {
						result.append('0');
		            }
		    		result.append(minutes);
		    		break;
		        case 'S':
		    		int s = seconds % 60;
		    		if (s < 10) {
						result.append('0');
		            }
		    		result.append(s);
		    		break;
                case 'F':
		    		// F gives the seconds past the whole degree, unpadded: 45000 seconds gives
		    		// 1800.
		    		result.append(seconds % 3600);
		    		break;
		        case 'N':
		    		if (negativeNumber) {
						result.append('S');
		            } else {
						result.append('N');
		            }
		        	break;
		        default:
		    		result.append(directive);
	        }
	    }
	    return result;
    }

    @Override
    public StringBuffer format(long value, StringBuffer result, FieldPosition fieldPosition) {
		// Long values are formatted as doubles.
		format((double)value, result, fieldPosition);
		return result;
    }

    @Override
    public Number parse(String string, ParsePosition parsePosition) {
	    int length = string.length();
	    boolean negativeNumber = false;
	    String local = string;
	    if (length > 0) {
            // A trailing E or N in either case is dropped; W or S is dropped too and negates the
            // result at the end.
            char dir = Character.toUpperCase(string.charAt(length-1));
            if ((dir == 'E') || (dir == 'N')) {
                local = string.substring(0, length-1);
            } else if ((dir == 'W') || (dir == 'S')) {
                local = string.substring(0, length-1);
                negativeNumber = true;
            }
	    }
	    // Only lowercase d is a degree marker; the degree sign is tried when there is none.
	    int degIdx = local.indexOf('d');
	    if (degIdx == -1) {
		    degIdx = local.indexOf('\u00b0');
	    }
	    double result;
	    if (degIdx != -1) {
            String degreeString = local.substring(0, degIdx);
            String minutes = local.substring(degIdx+1);
            double deg = Double.valueOf(degreeString).doubleValue();
            int minIdx = minutes.indexOf('m');
            if (minIdx == -1) {
			    minIdx = minutes.indexOf('\'');
            }
            double min, sec;
            if (minIdx != -1) {
			    // A minute marker right after the degree marker means no minutes.
			    min = (minIdx == 0) ? 0.0 : Double.valueOf(minutes.substring(0, minIdx)).doubleValue();
			    // A trailing s or double quote is removed before seconds are read; "12d30m15s"
			    // gives 12 + 30/60 + 15/3600, about 12.5042.
			    if (minutes.endsWith("s") || minutes.endsWith("\"")) {
				    minutes = minutes.substring(0, minutes.length()-1);
                }
			    // If the minute marker is now last, seconds are 0.
			    sec = ((minIdx == minutes.length()-1)) ? 0.0 : Double.valueOf(minutes.substring(minIdx+1)).doubleValue();
			    // Out-of-range parts throw NumberFormatException, and seconds of exactly 60 are
			    // rejected.
			    if ((min < 0) || (min > 59)) {
				    throw new NumberFormatException("Minutes must be between 0 and 59");
                }
			    if ((sec < 0) || (sec >= 60)) {
				    throw new NumberFormatException("Seconds must be between 0 and 59");
                }
            } else if (!minutes.isEmpty()) {
			    // With no minute marker, the text after the degree marker is read as minutes, so
			    // "12d30" gives 12.5; with nothing after it, as in "12dN", minutes are 0.
			    min = Double.valueOf(minutes).doubleValue();
			    sec = 0.0;
            } else {
			    min = sec = 0.0;
            }
            if (inDegrees) {
                // For negative degrees, -0 included, the minutes and seconds are subtracted, so
                // "-12d30m" gives -12.5 and "-0d30m" gives -0.5.
                result = ((Math.copySign(1.0, deg) > 0) ? deg + min/60 + sec/3600 : deg - min/60 - sec/3600);
            } else {
                result = ((Math.copySign(1.0, deg) > 0) 
                    ? (deg + min/60 + sec/3600)*Math.PI/180 
                    : (deg - min/60 - sec/3600)*Math.PI/180);
            }
	    } else {
            // With no degree marker, the text is a plain decimal number, turned into radians when
            // inDegrees is false.
            result = Double.parseDouble(local);
            if (!inDegrees) {
			    result = Math.toRadians(result);
            }
	    }
	    if (parsePosition != null) {
		    // The index is set to the length of the text with any hemisphere letter removed.
		    parsePosition.setIndex(local.length());
	    }
	    // Example: "12d30mS" loses its S, parses to 12.5 and returns -12.5 in degrees.
	    return negativeNumber ? -result : result;
    }
}
