/*
 * A common supertype that lets BaseAdapter take either kind of click listener.
 */
package com.lorbelix.card.records.view.custom.adapter

interface ListenerMarker
