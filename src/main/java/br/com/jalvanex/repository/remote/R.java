package br.com.jalvanex.repository.remote;

public final class R {
}
