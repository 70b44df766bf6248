/*
 * Empty marker type used as the parameter of InputMappingUtils' private constructor, which
 * receives null.
 */
package input.mapping;

interface ConstructorMarker {
}
