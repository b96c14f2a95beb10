/*
 * Stand-in for the scanner SDK, which no registry serves: camera and recognition engine are not
 * rebuilt. A frame is given as text to ScanView.showFrame, and each plugin reads it for real.
 */
package io.anyline.plugin.id;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Parses a machine-readable zone of three lines of 30 (TD1) or two of 36 or 44 characters (TD2,
 * TD3). Check digits are not validated: the app sets strict mode off.
 */
public class MrzConfig extends IdConfig {
    public void setStrictMode(boolean strictMode) {
    }

    @Override
    Identification read(String frame) {
        List<String> lines = new ArrayList<>();
        for (String line : frame.split("\\r?\\n")) {
            line = line.replace(" ", "").toUpperCase(Locale.US);
            if (line.matches("[A-Z0-9<]{30,44}")) {
                lines.add(line);
            }
        }
        MrzIdentification mrz = new MrzIdentification();
        String number, dates;
        if (lines.size() == 3 && lines.get(0).length() == 30 && lines.get(1).length() == 30 && lines.get(2).length() == 30) {
            number = lines.get(0).substring(5, 15);
            dates = lines.get(1).substring(0, 15);
            mrz.nationalityCountryCode = clean(lines.get(1).substring(15, 18));
            mrz.personalNumber = clean(lines.get(0).substring(15, 30));
            names(mrz, lines.get(2));
        } else if (lines.size() == 2 && lines.get(0).length() == lines.get(1).length() && lines.get(0).length() != 30) {
            String second = lines.get(1);
            number = second.substring(0, 10);
            dates = second.substring(13, 28);
            mrz.nationalityCountryCode = clean(second.substring(10, 13));
            mrz.personalNumber = second.length() == 44 ? clean(second.substring(28, 42)) : clean(second.substring(28, 35));
            names(mrz, lines.get(0).substring(5));
        } else {
            return null;
        }
        mrz.documentNumber = clean(number.substring(0, 9));
        mrz.sex = clean(dates.substring(7, 8));
        mrz.dateOfBirth = date(dates.substring(0, 6), true);
        mrz.dateOfExpiry = date(dates.substring(8, 14), false);
        return mrz;
    }

    private static void names(MrzIdentification mrz, String field) {
        int split = field.indexOf("<<");
        mrz.surname = clean(split < 0 ? field : field.substring(0, split));
        mrz.givenNames = split < 0 ? "" : clean(field.substring(split + 2));
    }

    private static String clean(String field) {
        return field.replace('<', ' ').trim().replaceAll(" +", " ");
    }

    /** YYMMDD; a birth date never lies in the future. Null when unreadable. */
    private static Date date(String yymmdd, boolean past) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyMMdd", Locale.US);
            format.setLenient(false);
            Date date = format.parse(yymmdd);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            if (past && date.after(new Date())) {
                calendar.add(Calendar.YEAR, -100);
            }
            return calendar.getTime();
        } catch (ParseException e) {
            return null;
        }
    }
}
