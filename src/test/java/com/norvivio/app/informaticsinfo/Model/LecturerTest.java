/*
 * Round-trips a fully populated Lecturer through an Android Parcel under Robolectric and checks
 * that each of the six fields reads back unchanged. A field that writeToParcel and CREATOR handle
 * in different orders, or that one of them drops, fails here.
 */
package com.norvivio.app.informaticsinfo.Model;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LecturerTest {

    @Test
    public void parcelKeepsEveryFieldInPlace() {
        Lecturer lecturer = new Lecturer();
        lecturer.setLecturerName("name");
        lecturer.setLecturerImage(42);
        lecturer.setLecturerEmail("email");
        lecturer.setLecturerHandphoneNumber("phone");
        lecturer.setLecturerPosition("position");
        lecturer.setLecturerNip("nip");

        Parcel parcel = Parcel.obtain();
        lecturer.writeToParcel(parcel, 0);
        // Writing leaves the data position at the end; rewinding to 0 makes createFromParcel start
        // at the first field instead of past the data.
        parcel.setDataPosition(0);
        Lecturer read = Lecturer.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("name", read.getLecturerName());
        assertEquals(42, read.getLecturerImage());
        assertEquals("email", read.getLecturerEmail());
        assertEquals("phone", read.getLecturerHandphoneNumber());
        assertEquals("position", read.getLecturerPosition());
        assertEquals("nip", read.getLecturerNip());
    }
}
