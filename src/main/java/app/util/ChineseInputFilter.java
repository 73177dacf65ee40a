/*
 * Strips every character outside the Unicode range U+4E00–U+9FA5 from an EditText after each edit.
 * It does this by being registered as the field's watcher, and only afterTextChanged does any
 * work: it rewrites the whole Editable with the filtered text.
 */
package app.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChineseInputFilter implements TextWatcher {
    private EditText editText = null;
    private String defaultPattern = "[^\\u4e00-\\u9fa5]";
    private String pattern = null;

    public ChineseInputFilter(EditText editText) {
        this.editText = editText;
        this.pattern = defaultPattern;
    }

    private  String removeMatches(String regex, String orignal) {
        Pattern p = Pattern.compile(regex);
        Matcher matcher = p.matcher(orignal);
        return matcher.replaceAll("");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String ori = s.toString();
        String ret = removeMatches(pattern, ori);
        // The watcher is detached first so that replace does not fire afterTextChanged again on
        // this same watcher, which would recurse. It is re-attached once the text is rewritten.
        editText.removeTextChangedListener(this);
        s.replace(0, s.length(),ret.trim());
        editText.addTextChangedListener(this);
    }
}
