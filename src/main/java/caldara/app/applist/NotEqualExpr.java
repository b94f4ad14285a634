/*
 * A field-and-value comparison that prints with the != operator, while accept routes each visitor
 * to its NotEqualExpr overload.
 */
package caldara.app.applist;

import com.hp.hpl.sparta.xpath.XPathException;

public class NotEqualExpr extends EqualityExpr {
	
	NotEqualExpr(String field, String value) {
		super(field, value);
	}
	
	@Override
	public String toString() { return format("!="); }

	@Override
	public void accept(ExprVisitor visitor) throws XPathException {
		visitor.visit(this);
	}
}
