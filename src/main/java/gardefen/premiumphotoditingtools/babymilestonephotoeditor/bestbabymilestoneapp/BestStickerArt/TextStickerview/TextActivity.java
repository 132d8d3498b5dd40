/*
 * onCreate reads each choice from the incoming extras with a default, lists every font as a tagged
 * sample, and wires three colour lines and the shadow bar. Each of these writes a field and calls
 * preview, which redraws the text field from those fields. Font taps and the Close and Done
 * buttons share one onClick. Done writes the fields over a copy of the incoming extras, so keys
 * this screen never touches go back unchanged.
 */
package gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.BestStickerArt.TextStickerview;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.R;
import uz.shift.colorpicker.LineColorPicker;
import uz.shift.colorpicker.OnColorChangedListener;

/**
 * The text screen that the photo editor starts for result 222. It takes the text box's extras
 * (X, Y, wi, he, text, fontName, tColor, tAlpha, shadowColor, shadowProg, bgDrawable, bgColor,
 * bgAlpha, rotation, view), lets the user type the text and pick its font, colour, shadow and
 * background colour, which the text field shows, and hands the same extras back with the choices
 * and fontPosition. An empty text is refused.
 */
public class TextActivity extends AppCompatActivity implements View.OnClickListener {
    public EditText textInput;
    public LinearLayout fontList;
    public SeekBar shadowBar;
    public LineColorPicker textColorLine, shadowColorLine, bgColorLine;
    /** "" is the default face, then each file under assets/fonts. */
    public final ArrayList<String> fontNames = new ArrayList<>();
    /**
     * These are the current choices: preview draws from them and Done returns them. bgAlpha is
     * read as a percentage, where 0 gives a fully clear background.
     */
    public int fontPosition, textColor, shadowColor, shadowProg, bgColor, bgAlpha;
    private Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        // An empty Bundle is used when the screen starts without extras, so every getString and
        // getInt below falls back to its default.
        extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        textInput = findViewById(R.id.textInput);
        fontList = findViewById(R.id.fontList);
        shadowBar = findViewById(R.id.shadowBar);
        textColorLine = findViewById(R.id.textColorLine);
        shadowColorLine = findViewById(R.id.shadowColorLine);
        bgColorLine = findViewById(R.id.bgColorLine);
        findViewById(R.id.textClose).setOnClickListener(this);
        findViewById(R.id.textDone).setOnClickListener(this);

        textInput.setText(extras.getString("text", ""));
        // The defaults are white text, a black shadow of strength 5, and no background.
        textColor = extras.getInt("tColor", Color.WHITE);
        shadowColor = extras.getInt("shadowColor", Color.BLACK);
        shadowProg = extras.getInt("shadowProg", 5);
        bgColor = extras.getInt("bgColor", 0);
        bgAlpha = extras.getInt("bgAlpha", 0);

        // Index 0 is the default face, so typeface(0) needs no asset; if listing the fonts folder
        // fails, only that entry remains.
        fontNames.add("");
        try {
            for (String file : getAssets().list("fonts")) {
                fontNames.add("fonts/" + file);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // indexOf gives -1 for a name not in the list, and max turns that into 0, the default
        // face; a name found at index 3 gives 3.
        fontPosition = Math.max(0, fontNames.indexOf(extras.getString("fontName", "")));
        for (int i = 0; i < fontNames.size(); i++) {
            TextView font = new TextView(this);
            font.setText("Aa");
            font.setTextSize(24);
            font.setTextColor(Color.WHITE);
            font.setPadding(24, 8, 24, 8);
            font.setTypeface(typeface(i));
            // The Integer tag is both the font's index and how onClick tells a font tap apart from
            // the two buttons.
            font.setTag(i);
            font.setOnClickListener(this);
            fontList.addView(font);
        }

        textColorLine.setColors(colors(R.array.rainbow3));
        textColorLine.setSelectedColor(textColor);
        textColorLine.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                textColor = color;
                preview();
            }
        });
        shadowColorLine.setColors(colors(R.array.rainbow3));
        shadowColorLine.setSelectedColor(shadowColor);
        shadowColorLine.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                shadowColor = color;
                preview();
            }
        });
        bgColorLine.setColors(colors(R.array.text_backgrounds));
        // a clear background shows as none
        bgColorLine.setSelectedColor(bgAlpha == 0 ? 0 : bgColor);
        bgColorLine.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                bgColor = color;
                // a colour on a clear background would not show
                if (bgAlpha == 0) {
                    bgAlpha = 100;
                }
                preview();
            }
        });
        // The listener is attached after setProgress, so restoring the saved value fires no
        // callback, and the preview call at the end shows the starting state.
        shadowBar.setProgress(shadowProg);
        shadowBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                shadowProg = progress;
                preview();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        preview();
    }

    private int[] colors(int arrayId) {
        // Entries that are not colours read as 0, and the array is recycled only after every entry
        // has been read.
        TypedArray array = getResources().obtainTypedArray(arrayId);
        int[] colors = new int[array.length()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = array.getColor(i, 0);
        }
        array.recycle();
        return colors;
    }

    private Typeface typeface(int position) {
        // A new Typeface is loaded from assets on every call.
        return position == 0 ? Typeface.DEFAULT : Typeface.createFromAsset(getAssets(), fontNames.get(position));
    }

    /** The text field shows the font, colours and shadow as chosen; the chosen font is marked. */
    private void preview() {
        textInput.setTypeface(typeface(fontPosition));
        textInput.setTextColor(textColor);
        // The radius is the bar value and both offsets are half of it, so 6 gives radius 6 and
        // offset 3,3; at 0 the shadow colour is transparent.
        textInput.setShadowLayer(shadowProg, shadowProg / 2f, shadowProg / 2f, shadowProg > 0 ? shadowColor : 0);
        // A bgColor of 0 means no background; otherwise its alpha byte is replaced by bgAlpha as a
        // percent of 255, capped at 100, so bgAlpha 50 turns 0xFF3366CC into 0x7F3366CC. The shift
        // binds after the multiply and divide.
        textInput.setBackgroundColor(bgColor == 0 ? 0 : (bgColor & 0x00FFFFFF) | (Math.min(100, bgAlpha) * 255 / 100 << 24));
        for (int i = 0; i < fontList.getChildCount(); i++) {
            // Only the chosen font's sample gets the accent colour, and every other sample is
            // cleared, so the previous mark goes away.
            fontList.getChildAt(i).setBackgroundColor(i == fontPosition ? getResources().getColor(R.color.colorAccent) : 0);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getTag() instanceof Integer) {
            fontPosition = (Integer) view.getTag();
            preview();
        } else if (view.getId() == R.id.textClose) {
            // Closing without setResult leaves the result as RESULT_CANCELED.
            finish();
        } else if (view.getId() == R.id.textDone) {
            String text = textInput.getText().toString();
            // Text made only of whitespace counts as empty and keeps the screen open, while text
            // that passes is returned untrimmed.
            if (text.trim().isEmpty()) {
                Toast.makeText(this, "Please Enter Some Text !!", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent result = new Intent();
            // The incoming extras go in first so that the put calls after them overwrite the old
            // values with the new choices.
            result.putExtras(extras);
            result.putExtra("text", text);
            result.putExtra("fontName", fontNames.get(fontPosition));
            result.putExtra("fontPosition", fontPosition);
            result.putExtra("tColor", textColor);
            result.putExtra("shadowColor", shadowColor);
            result.putExtra("shadowProg", shadowProg);
            result.putExtra("bgColor", bgColor);
            result.putExtra("bgAlpha", bgAlpha);
            setResult(RESULT_OK, result);
            finish();
        }
    }
}
