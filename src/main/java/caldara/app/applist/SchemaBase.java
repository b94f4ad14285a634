package caldara.app.applist;

/**
 * Base of the schema descriptor holders.
 */
public abstract class SchemaBase {
}
