/*
 * Empty marker interface; it declares no members.
 */
package app.data.maps

interface MarkerInterface
