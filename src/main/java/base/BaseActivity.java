package base;

import androidx.appcompat.app.AppCompatActivity;

/** The activity base that LoginActivity and WalletActivity extend. */
public class BaseActivity extends AppCompatActivity {
}
