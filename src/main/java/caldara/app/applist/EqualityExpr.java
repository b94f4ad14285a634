package caldara.app.applist;

import com.hp.hpl.sparta.xpath.XPathException;

/**
 * An XPath predicate comparing an attribute with a value.
 */
public abstract class EqualityExpr {
    private final String field;
    private final String value;

    EqualityExpr(String field, String value) {
        this.field = field;
        this.value = value;
    }

    /**
     * The predicate as text with the given operator, e.g. "[@name!='x']".
     */
    protected String format(String op) {
        // field becomes the attribute name after "@"; value sits between single quotes as given.
        return "[@" + field + op + "'" + value + "']";
    }

    public abstract void accept(ExprVisitor visitor) throws XPathException;
}
