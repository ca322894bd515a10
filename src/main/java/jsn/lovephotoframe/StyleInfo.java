/*
 * Holds four strings (title, subtitle, caption, note) with a getter and setter for each; the
 * fields are package-visible and stay null until set.
 */
package jsn.lovephotoframe;

public class StyleInfo {

	String title, subtitle, caption, note;

    public String getTitle() {
        return title;
    }
 
    public void setTitle(String title) {
        this.title = title;
    }
 
    public String getSubtitle() {
        return subtitle;
    }
 
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
 
    public String getCaption() {
        return caption;
    }
 
    public void setCaption(String caption) {
        this.caption = caption;
    }
 
    public String getNote() {
        return note;
    }
 
    public void setNote(String note) {
        this.note = note;
    }
}
