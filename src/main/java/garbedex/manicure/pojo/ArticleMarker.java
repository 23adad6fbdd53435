/*
 * Empty class with no fields or methods, so instances carry no state.
 */
package garbedex.manicure.pojo;

public class ArticleMarker {
}
