package br.com.jalvanex.repository.remote.retrofit;

public final class R {
}
