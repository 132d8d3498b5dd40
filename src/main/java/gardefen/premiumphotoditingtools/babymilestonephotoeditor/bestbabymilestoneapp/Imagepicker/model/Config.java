package gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Imagepicker.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** What the image picker is asked for. */
public class Config implements Parcelable {
    /** The bar colour, "#RRGGBB". */
    public String h;
    /** Camera only (no camera here). */
    public boolean i;
    /** More than one image may be picked. */
    public boolean j;
    /** Folders first, then a folder's images. */
    public boolean k;
    /** Show a camera item (no camera here). */
    public boolean l;
    /** The most images that may be picked. */
    public int m;
    /** Done button, folder title, image title, the message past the limit. */
    public String n, o, p, q;
    public SavePath r;
    /** Done is shown before anything is picked. */
    public boolean s;
    /** The screen stays on. */
    public boolean t;
    public int u;
    /** The images picked already. */
    public ArrayList<Image> v;

    public Config() {
    }

    protected Config(Parcel in) {
        h = in.readString();
        boolean[] flags = new boolean[6];
        in.readBooleanArray(flags);
        i = flags[0];
        j = flags[1];
        k = flags[2];
        l = flags[3];
        s = flags[4];
        t = flags[5];
        m = in.readInt();
        n = in.readString();
        o = in.readString();
        p = in.readString();
        q = in.readString();
        r = in.readParcelable(SavePath.class.getClassLoader());
        u = in.readInt();
        v = in.createTypedArrayList(Image.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(h);
        dest.writeBooleanArray(new boolean[]{i, j, k, l, s, t});
        dest.writeInt(m);
        dest.writeString(n);
        dest.writeString(o);
        dest.writeString(p);
        dest.writeString(q);
        dest.writeParcelable(r, flags);
        dest.writeInt(u);
        dest.writeTypedList(v);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Config> CREATOR = new Creator<Config>() {
        @Override
        public Config createFromParcel(Parcel in) {
            return new Config(in);
        }

        @Override
        public Config[] newArray(int size) {
            return new Config[size];
        }
    };
}
