package unnamed;

/** Told each time the invoice title being typed changes, to look up matching companies. */
public interface InvoiceSuggestKeyListener {

    void onSuggestKeyChanged(String key);
}
