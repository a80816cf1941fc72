/*
 * Entity with a typed identifier; id holds the constant key "_id".
 */
package br.com.jalvanex.repository.remote;

import java.io.Serializable;

public interface UID<ID extends Serializable> {

    String id = "_id";

    ID getId();
}
