// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which no registry serves here:
// one to three linked columns of options; the second column lists the options under the first
// one's pick, the third those under the second's. Confirming hands the picked indexes on.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView implements NumberPicker.OnValueChangeListener {
    private final OnOptionsSelectListener listener;
    private final NumberPicker[] pickers = new NumberPicker[3];
    private List<T> options1 = Collections.emptyList();
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        super(builder.context);
        listener = builder.optionsSelectListener;
        builder.applyTo(root, btnCancel, tvTitle, btnSubmit);
        for (int i = 0; i < 3; i++) {
            pickers[i] = column("options" + (i + 1));
            pickers[i].setWrapSelectorWheel(false);
            pickers[i].setOnValueChangedListener(this);
        }
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        options1 = options1Items;
        options2 = options2Items;
        options3 = options3Items;
        setValues(pickers[0], texts(options1));
        refreshLinked();
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        int[] options = {option1, option2, option3};
        for (int i = 0; i < 3; i++) {
            // An index outside the column's current range is dropped rather than stored. Called
            // before setPicker, it is therefore lost, while the library keeps the indexes and
            // applies them once the options arrive.
            if (options[i] >= 0 && options[i] <= pickers[i].getMaxValue()) {
                pickers[i].setValue(options[i]);
            }
            if (i < 2) {
                refreshLinked();
            }
        }
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        refreshLinked();
    }

    private void refreshLinked() {
        int first = pickers[0].getValue();
        setValues(pickers[1], options2 == null || first >= options2.size() ? new String[0] : texts(options2.get(first)));
        int second = pickers[1].getValue();
        setValues(pickers[2], options3 == null || first >= options3.size() || second >= options3.get(first).size()
                ? new String[0] : texts(options3.get(first).get(second)));
    }

    private static String[] texts(List<?> items) {
        String[] texts = new String[items == null ? 0 : items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        return texts;
    }

    @Override
    public void returnData() {
        if (listener != null && !options1.isEmpty()) {
            listener.onOptionsSelect(pickers[0].getValue(), pickers[1].getValue(), pickers[2].getValue(), btnSubmit);
        }
    }
}
