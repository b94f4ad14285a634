/*
 * A visitor over predicate expressions with a single case, NotEqualExpr. Its visit may throw
 * XPathException.
 */
package caldara.app.applist;

import com.hp.hpl.sparta.xpath.XPathException;

public interface ExprVisitor {
    void visit(NotEqualExpr expr) throws XPathException;
}
