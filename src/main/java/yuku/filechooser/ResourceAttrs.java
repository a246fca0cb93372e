/*
 * Declares no fields, so it offers no attribute IDs to callers.
 */
package yuku.filechooser;

public final class ResourceAttrs {
}
