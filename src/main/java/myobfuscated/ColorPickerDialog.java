/*
 * Reads a typed array of colour resources once when built. onCreate then draws one round swatch
 * per entry into the layout's grid, each tagged with its index. Swatches and the close button
 * share one click handler. A subclass can supply another layout and array through the protected
 * constructor, or change what happens on a pick by overriding select.
 */
package myobfuscated;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;

import da.bangla.grammar.R;

/**
 * Offers a palette of colour swatches; a tap hands the colour resource id to the listener and
 * closes the dialog. The Close button closes it without a choice.
 */
public class ColorPickerDialog extends Dialog implements View.OnClickListener {
    public interface ColorListener {
        void onColorSelected(int colorId);
    }

    private final ColorListener listener;
    private final int layoutId;
    /**
     * Indexes match the swatch tags, so select turns a tapped tag back into its resource id.
     */
    public final int[] colorIds;

    public ColorPickerDialog(Context context, ColorListener listener) {
        this(context, R.layout.dialog_color_picker, R.array.picker_colors, listener);
    }

    protected ColorPickerDialog(Context context, int layoutId, int colorsArrayId, ColorListener listener) {
        super(context);
        this.listener = listener;
        this.layoutId = layoutId;
        this.colorIds = resourceIds(context, colorsArrayId);
    }

    /**
     * An entry that is not a resource becomes 0 through getResourceId's default. The typed array
     * is recycled before returning.
     */
    public static int[] resourceIds(Context context, int arrayId) {
        TypedArray array = context.getResources().obtainTypedArray(arrayId);
        int[] ids = new int[array.length()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = array.getResourceId(i, 0);
        }
        array.recycle();
        return ids;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        GridLayout grid = findViewById(R.id.pickerGrid);
        // 48 dp in pixels, for example 144 px at density 3.0. The margin is a sixth of that, 24 px
        // there.
        int size = (int) (48 * getContext().getResources().getDisplayMetrics().density);
        for (int i = 0; i < colorIds.length; i++) {
            GradientDrawable swatch = new GradientDrawable();
            swatch.setShape(GradientDrawable.OVAL);
            swatch.setColor(getContext().getColor(colorIds[i]));
            // The outline keeps a white swatch visible on the dialog's background.
            swatch.setStroke(2, Color.GRAY);
            View view = new View(getContext());
            view.setBackground(swatch);
            // The index tag tells onClick which swatch was tapped, so one listener serves every
            // view.
            view.setTag(i);
            view.setOnClickListener(this);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(size / 6, size / 6, size / 6, size / 6);
            grid.addView(view, params);
        }
        findViewById(R.id.pickerClose).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any view other than the close button is a swatch whose tag is its index. The dialog
        // closes in both cases, after the listener has run when a colour was picked.
        if (view.getId() != R.id.pickerClose) {
            select((Integer) view.getTag());
        }
        dismiss();
    }

    protected void select(int index) {
        listener.onColorSelected(colorIds[index]);
    }
}
