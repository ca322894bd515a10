/*
 * Shows text with each character lowercased and followed, except the last, by a no-break space
 * narrowed by a ScaleXSpan of (letterSpacing + 1) / 10. getText returns the text as set. setText
 * and setLetterSpacing both store their value and call applySpacing, which writes the spaced
 * string through TextView's own setText.
 */
package jsn.lovephotoframe;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class LetterSpacingTextView extends TextView {

    /**
     * Assigned only after the super constructor returns, so spacing applied during that
     * constructor uses 0, a factor of 0.1.
     */
    private float letterSpacing = .2f;
    // No initializer: the super constructor's setText call stores the layout's text here first.
    private CharSequence text;

    public LetterSpacingTextView(Context context) {
        super(context);
    }

    public LetterSpacingTextView(Context context, AttributeSet attrs){
        super(context, attrs);
        // Only the attribute constructor spaces again on creation, now with the default spacing;
        // the other constructors wait until setText or setLetterSpacing.
        applySpacing();
        invalidate();
    }

    public LetterSpacingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void applySpacing() {

        if (text == null) return;
        StringBuilder builder = new StringBuilder();
        for(int i = 0; i < text.length(); i++) {
            builder.append(("" + text.charAt(i)).toLowerCase());
            if(i+1 < text.length())
                builder.append("\u00A0");
        }
        SpannableString finalText = new SpannableString(builder.toString());
        if(builder.toString().length() > 1) {
            // Odd indices hold the spaces: "abc" becomes a, space, b, space, c, with spans at 1
            // and 3. At the default each is scaled by (0.2 + 1) / 10 = 0.12.
            for(int i = 1; i < builder.toString().length(); i+=2)
                finalText.setSpan(new ScaleXSpan((letterSpacing+1)/10), i, i+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Calling super here skips the override, so text keeps the unspaced input.
        super.setText(finalText, BufferType.SPANNABLE);
    }

    public float getLetterSpacing() {
        return letterSpacing;
    }

    public CharSequence getText(){
        return text;
    }
    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
        applySpacing();

    }

    public void setText(CharSequence charSequence, BufferType type){
        text = charSequence;
        applySpacing();
    }
}
