package gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Imagepicker.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A picked image. */
public class Image implements Parcelable {
    /** The file path. */
    public String e;

    public Image(String path) {
        e = path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(e);
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in.readString());
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
