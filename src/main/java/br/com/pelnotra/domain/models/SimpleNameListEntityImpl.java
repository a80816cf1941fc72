/*
 * Lightweight list entry that gives SimpleNameListEntity adapters a name and is keyed either by an
 * Integer id or by a String value.
 */
package br.com.pelnotra.domain.models;

import br.com.pelnotra.ui.adapters.SimpleNameListEntity;

public class SimpleNameListEntityImpl implements SimpleNameListEntity {
    public Integer id;
    public String value;
    public String name;

    /**
     * Leaves value null, while the other constructor leaves id null, so each instance carries only
     * the key its constructor received.
     */
    public SimpleNameListEntityImpl(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * The overload is chosen by the first argument's static type; a literal null there is
     * ambiguous between Integer and String and will not compile.
     */
    public SimpleNameListEntityImpl(String value, String name) {
        this.value = value;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public SimpleNameListEntityImpl getEntity() {
        return this;
    }

    @Override
    public String toString() {
        return "SimpleNameListEntityImpl{" +
                "id=" + id +
                ", value='" + value + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
