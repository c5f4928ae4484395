/*
 * Holds one lecturer's display data behind plain getters and setters and makes it Parcelable so it
 * can travel inside an Intent extra from the list to the detail screen. writeToParcel and the
 * Parcel constructor must handle the six values, five strings and one int, in the same order.
 */
package com.norvivio.app.informaticsinfo.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class Lecturer implements Parcelable {
    private String lecturerName;
    /**
     * Used as a drawable resource id: Detail passes it to setImageResource and the adapter hands
     * it to Glide.
     */
    private int lecturerImage;
    private String lecturerEmail;
    private String lecturerHandphoneNumber;
    private String lecturerPosition;
    private String lecturerNip;

    public String getLecturerNip() {
        return lecturerNip;
    }

    public void setLecturerNip(String lecturerNip) {
        this.lecturerNip = lecturerNip;
    }

    public Lecturer() {
    }

    public String getLecturerName() {
        return lecturerName;
    }

    public void setLecturerName(String lecturerName) {
        this.lecturerName = lecturerName;
    }

    public int getLecturerImage() {
        return lecturerImage;
    }

    public void setLecturerImage(int lecturerImage) {
        this.lecturerImage = lecturerImage;
    }

    public String getLecturerEmail() {
        return lecturerEmail;
    }

    public void setLecturerEmail(String lecturerEmail) {
        this.lecturerEmail = lecturerEmail;
    }

    public String getLecturerHandphoneNumber() {
        return lecturerHandphoneNumber;
    }

    public void setLecturerHandphoneNumber(String lecturerHandphoneNumber) {
        this.lecturerHandphoneNumber = lecturerHandphoneNumber;
    }

    public String getLecturerPosition() {
        return lecturerPosition;
    }

    public void setLecturerPosition(String lecturerPosition) {
        this.lecturerPosition = lecturerPosition;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is name, image, email, phone, position, nip, and the Parcel constructor
     * reads back in exactly this order, so a new field must be added at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(lecturerName);
        parcel.writeInt(lecturerImage);
        parcel.writeString(lecturerEmail);
        parcel.writeString(lecturerHandphoneNumber);
        parcel.writeString(lecturerPosition);
        parcel.writeString(lecturerNip);
    }

    /**
     * Android uses CREATOR to rebuild a Lecturer when the extra is read, and newArray serves
     * parcelled arrays.
     */
    public static final Creator<Lecturer> CREATOR = new Creator<Lecturer>() {
        @Override
        public Lecturer createFromParcel(Parcel parcel) {
            return new Lecturer(parcel);
        }

        @Override
        public Lecturer[] newArray(int size) {
            return new Lecturer[size];
        }
    };

    /**
     * A Parcel stores values by position only, so reading out of order would silently put values
     * into the wrong fields.
     */
    protected Lecturer(Parcel parcel){
        lecturerName = parcel.readString();
        lecturerImage = parcel.readInt();
        lecturerEmail = parcel.readString();
        lecturerHandphoneNumber = parcel.readString();
        lecturerPosition = parcel.readString();
        lecturerNip = parcel.readString();
    }
}
