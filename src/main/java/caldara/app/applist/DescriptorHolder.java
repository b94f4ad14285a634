/*
 * Declares an empty final subclass of SchemaBase, adding only the SchemaMarker annotation.
 */
package caldara.app.applist;

@SchemaMarker
public final class DescriptorHolder extends SchemaBase
{
}
