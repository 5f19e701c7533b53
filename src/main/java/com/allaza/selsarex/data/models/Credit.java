package com.allaza.selsarex.data.models;

/**
 * A credit pack that can be bought to recharge the wallet.
 */
public class Credit {
}
