package br.com.pelnotra.ui.activities.commons;

import android.support.v4.widget.DrawerLayout;

import br.com.pelnotra.ClinicTestCase;
import br.com.pelnotra.R;
import br.com.pelnotra.ui.fragments.DrawerFragment;
import br.com.pelnotra.ui.fragments.schedule.ScheduleFragment;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends ClinicTestCase {

    @Test
    public void freshStartShowsTheLoginFormAndLoggingInOpensTheDrawerAndAgenda() {
        LoginActivity login = follow(start(), LoginActivity.class);
        assertNotNull(login.findViewById(R.id.email));
        assertNotNull(login.findViewById(R.id.login_button));

        MainActivity main = logIn("admin@clinica.test");

        assertTrue(main.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.drawer_container) instanceof DrawerFragment);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ScheduleFragment);
    }
}
