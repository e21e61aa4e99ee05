/*
 * Declares an abstract class with no fields, constructors or methods.
 */
package eu.torteto.aquavisor.business;

public abstract class BaseLocationTask {
}
