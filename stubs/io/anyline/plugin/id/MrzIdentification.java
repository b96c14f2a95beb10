/*
 * Stand-in for the scanner SDK, which no registry serves: camera and recognition engine are not
 * rebuilt. A frame is given as text to ScanView.showFrame, and each plugin reads it for real.
 */
package io.anyline.plugin.id;

import java.util.Date;

/** The fields of a machine-readable zone (ICAO 9303), '<' fillers removed. */
public class MrzIdentification extends Identification {
    String surname;
    String givenNames;
    String sex;
    Date dateOfBirth;
    Date dateOfExpiry;
    String documentNumber;
    String nationalityCountryCode;
    String personalNumber;

    public String getSurname() {
        return surname;
    }

    public String getGivenNames() {
        return givenNames;
    }

    public String getSex() {
        return sex;
    }

    public Date getDateOfBirthObject() {
        return dateOfBirth;
    }

    public Date getDateOfExpiryObject() {
        return dateOfExpiry;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public String getNationalityCountryCode() {
        return nationalityCountryCode;
    }

    public String getPersonalNumber() {
        return personalNumber;
    }
}
