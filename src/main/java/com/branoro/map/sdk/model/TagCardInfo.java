package com.branoro.map.sdk.model;

import java.io.Serializable;

/**
 * The cards of a workplace tab, as the card editor gets them.
 */
public class TagCardInfo<T> implements Serializable {

    private java.util.List<T> cards;

    public java.util.List<T> getCards() {
        return cards;
    }

    public void setCards(java.util.List<T> cards) {
        this.cards = cards;
    }
}
