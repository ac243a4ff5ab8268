/*
 * Serializable holder pairing one role string with a list of strings.
 */
package com.tencent.sportsgames.model.game;

import java.io.Serializable;
import java.util.List;

public class WarListModel implements Serializable {
    public String role;
    public List<String> list;
}
