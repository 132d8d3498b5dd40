package gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Imagepicker.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Where a camera capture would be saved: a folder name, or a full path. */
public class SavePath implements Parcelable {
    /** The default: a "Camera" folder. */
    public static final SavePath c = new SavePath("Camera", false);

    public final String a;
    public final boolean b;

    public SavePath(String path, boolean fullPath) {
        a = path;
        b = fullPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(a);
        dest.writeByte((byte) (b ? 1 : 0));
    }

    public static final Creator<SavePath> CREATOR = new Creator<SavePath>() {
        @Override
        public SavePath createFromParcel(Parcel in) {
            return new SavePath(in.readString(), in.readByte() != 0);
        }

        @Override
        public SavePath[] newArray(int size) {
            return new SavePath[size];
        }
    };
}
