package caldara.app.applist;

import com.alibaba.fastjson.TypeReference;

/**
 * The full generic type of a JSON target, e.g. {@code new JsonTypeReference<List<X>>(){}.getType()}.
 */
public class JsonTypeReference<T> extends TypeReference<T> {
    /**
     * Protected, so only an anonymous subclass can create it, and that subclass captures the type
     * argument.
     */
    protected JsonTypeReference() {
        super();
    }
}
