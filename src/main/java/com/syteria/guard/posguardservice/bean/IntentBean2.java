/*
 * Carries the same settings as IntentBean, minus the ring choice, as an Android Parcelable so they
 * can be passed through a Parcel. Two defaults differ from IntentBean: auto-dismiss time 0 and an
 * empty auth code. writeToParcel sets the byte layout. The Parcel constructor, used by CREATOR,
 * and readFromParcel, which refills an existing instance, must read fields in exactly that order
 * and with the same types.
 */
package com.syteria.guard.posguardservice.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class IntentBean2 implements Parcelable {
    private int chooseCameraType = 0;
    private boolean dialogWarningSwitch = true;
    private int chooseDialogDismissType = 0;
    /**
     * Defaults to 0 here, whereas IntentBean defaults to 3.
     */
    private int dialogAutoDismissTime = 0;
    private String dialogAuthCode = "";
    private boolean soundWarningSwitch = true;
    private int chooseSoundType = 0;
    private boolean lightWarningSwitch = false;
    private boolean debugSwitch = true;

    /**
     * Leaves every field at its declared default; the Parcel constructor below is for
     * unmarshalling only.
     */
    public IntentBean2() {
    }

    public int getChooseCameraType() {
        return chooseCameraType;
    }

    public void setChooseCameraType(int chooseCameraType) {
        this.chooseCameraType = chooseCameraType;
    }

    public boolean isDialogWarningSwitch() {
        return dialogWarningSwitch;
    }

    public void setDialogWarningSwitch(boolean dialogWarningSwitch) {
        this.dialogWarningSwitch = dialogWarningSwitch;
    }

    public int getChooseDialogDismissType() {
        return chooseDialogDismissType;
    }

    public void setChooseDialogDismissType(int chooseDialogDismissType) {
        this.chooseDialogDismissType = chooseDialogDismissType;
    }

    public int getDialogAutoDismissTime() {
        return dialogAutoDismissTime;
    }

    public void setDialogAutoDismissTime(int dialogAutoDismissTime) {
        this.dialogAutoDismissTime = dialogAutoDismissTime;
    }

    public String getDialogAuthCode() {
        return dialogAuthCode;
    }

    public void setDialogAuthCode(String dialogAuthCode) {
        this.dialogAuthCode = dialogAuthCode;
    }

    public boolean isSoundWarningSwitch() {
        return soundWarningSwitch;
    }

    public void setSoundWarningSwitch(boolean soundWarningSwitch) {
        this.soundWarningSwitch = soundWarningSwitch;
    }

    public int getChooseSoundType() {
        return chooseSoundType;
    }

    public void setChooseSoundType(int chooseSoundType) {
        this.chooseSoundType = chooseSoundType;
    }

    public boolean isLightWarningSwitch() {
        return lightWarningSwitch;
    }

    public void setLightWarningSwitch(boolean lightWarningSwitch) {
        this.lightWarningSwitch = lightWarningSwitch;
    }

    public boolean isDebugSwitch() {
        return debugSwitch;
    }

    public void setDebugSwitch(boolean debugSwitch) {
        this.debugSwitch = debugSwitch;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.chooseCameraType);
        // Each boolean is written as a single byte, 1 or 0; the readers treat any nonzero byte as
        // true.
        dest.writeByte(this.dialogWarningSwitch ? (byte) 1 : (byte) 0);
        dest.writeInt(this.chooseDialogDismissType);
        dest.writeInt(this.dialogAutoDismissTime);
        // writeString accepts null, and readString then returns null, so a null auth code comes
        // back as null and not as an empty string.
        dest.writeString(this.dialogAuthCode);
        dest.writeByte(this.soundWarningSwitch ? (byte) 1 : (byte) 0);
        dest.writeInt(this.chooseSoundType);
        dest.writeByte(this.lightWarningSwitch ? (byte) 1 : (byte) 0);
        dest.writeByte(this.debugSwitch ? (byte) 1 : (byte) 0);
    }

    /**
     * Overwrites this instance's fields in place instead of creating a new object. It reads in the
     * same order as writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.chooseCameraType = source.readInt();
        this.dialogWarningSwitch = source.readByte() != 0;
        this.chooseDialogDismissType = source.readInt();
        this.dialogAutoDismissTime = source.readInt();
        this.dialogAuthCode = source.readString();
        this.soundWarningSwitch = source.readByte() != 0;
        this.chooseSoundType = source.readInt();
        this.lightWarningSwitch = source.readByte() != 0;
        this.debugSwitch = source.readByte() != 0;
    }

    /**
     * Duplicates readFromParcel line for line, so both must be kept in step with writeToParcel.
     */
    protected IntentBean2(Parcel in) {
        this.chooseCameraType = in.readInt();
        this.dialogWarningSwitch = in.readByte() != 0;
        this.chooseDialogDismissType = in.readInt();
        this.dialogAutoDismissTime = in.readInt();
        this.dialogAuthCode = in.readString();
        this.soundWarningSwitch = in.readByte() != 0;
        this.chooseSoundType = in.readInt();
        this.lightWarningSwitch = in.readByte() != 0;
        this.debugSwitch = in.readByte() != 0;
    }

    /**
     * Android locates this through reflection, so it must stay public, static, final and named
     * CREATOR.
     */
    public static final Parcelable.Creator<IntentBean2> CREATOR = new Parcelable.Creator<IntentBean2>() {
        @Override
        public IntentBean2 createFromParcel(Parcel source) {
            return new IntentBean2(source);
        }

        @Override
        public IntentBean2[] newArray(int size) {
            // Returns an array whose slots are all null; the framework fills them.
            return new IntentBean2[size];
        }
    };
}
