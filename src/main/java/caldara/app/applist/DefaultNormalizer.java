package caldara.app.applist;

import com.hp.hpl.sparta.Sparta;

/**
 * Trims a value and folds each run of white space into one space; null stays null.
 */
public class DefaultNormalizer implements Sparta.Normalizer {
    @Override
    public String normalize(String s) {
        // E.g. "  a \n\t b " becomes "a b".
        return s == null ? null : s.trim().replaceAll("\\s+", " ");
    }
}
